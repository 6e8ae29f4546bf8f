package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.common.collect.ImmutableSet;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Every get() call returns a value chosen by the kind fixed at construction, so one class serves
 * many providers.
 */
public final class SwitchingSupplier
    implements ValueProvider {
  public final int kind;

  public SwitchingSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object get() {
    // Cases 0, 3, 5, 6, 8 and 9 build a new object on each call. Cases 1 and 2 return a shared
    // static field. Any kind outside 0..10, including negatives, reaches the default.
    switch (kind) {
    case 0:
      return new ads_mobile_sdk.z93();
    case 1:
      return ads_mobile_sdk.wk3.a;
    case 2:
      return ads_mobile_sdk.zk3.a;
    case 3:
      return new ads_mobile_sdk.sv2();
    case 4: {
      ads_mobile_sdk.hq unusedInstance = ads_mobile_sdk.gq.a;
      // Autoboxed to Integer because get() returns Object.
      return 300000000;
    }
    case 5: {
      ads_mobile_sdk.t02 holder = new ads_mobile_sdk.t02();
      // Each reference starts empty, so get() on any of the four gives null until a field is
      // replaced.
      holder.a = new WeakReference<>(null);
      holder.b = new WeakReference<>(null);
      holder.c = new WeakReference<>(null);
      holder.d = new WeakReference<>(null);
      return holder;
    }
    case 6:
      return new ads_mobile_sdk.ts2();
    case 7: {
      ads_mobile_sdk.hq unusedInstance = ads_mobile_sdk.gq.a;
      return "1.4.0";
    }
    case 8:
      return new ads_mobile_sdk.v3();
    case 9:
      return new DeviceInfo();
    case 10: {
      // ImmutableSet keeps argument order and drops entries that compare equal, so the set can
      // hold fewer than 16 elements. Each entry takes two strings and zero to three classes.
      ImmutableSet set = ImmutableSet.of(new ads_mobile_sdk.v73("wR2D10Xhd7AA6QN8obbV6bnwboYMhfn4dJdUcBEHzTV+bur/qJh3jt9MOYgb5vDn", "WAXQgXP0h6bZmwqISdWvILPB4MB4rx/XvC4l/Hdxir0=", Context.class), new ads_mobile_sdk.v73("JnKlh6qRr9Q9w0ne7V+3ZmP88d0S4hOBZW6VJY9+TenJpQccO7Nfzmt8LyU8YTNl", "lY7HeDO3WqFVABSCibQAUaeQQmrbgI8tZ44V9b84yFY="), new ads_mobile_sdk.v73("3SWPPciYi5aHoI1OBERhDipvlPpAtbhfeYDZhMqijRWqAxjBiv72prN8AzcVA5J9", "qGVEJSNYurc1FRbT3Lva8RjDQAKi6OpJcTKRQovtFZ1=", NetworkCapabilities.class, Long.class, Long.class), new ads_mobile_sdk.v73("hnBCwtuP5R5SJ5F4x4TxEurUH9ekxtbt0orp9iG05UpBiWU25w8Om1d8AQSEyroz", "BQDH4VE1qLkIxoibajfPurVGbFEe3RKD/hGbiHq4y/F=", String.class), new ads_mobile_sdk.v73("YogFlZs1RNid8jXejn6sh6rwte9QKE4YgqGrhuNwxPzA3TxHPCNCCaIcAYI8Ditv", "75VJ3LW202xrw+uxb2gKnnCEfrLTPQaPdi8b4gUn0l3=", View.class, Activity.class), new ads_mobile_sdk.v73("ktF+VSqkyodZ4tIducgfLzYxzdB5ofNGaymoDbvueLMrjNjMtHTNPm366Piu8CC0", "rXm9R0gBTUHduh38r/rV98JLnl4TdPu3aUnjFtquoyc=", DisplayMetrics.class, View.class), new ads_mobile_sdk.v73("UGEehKvlkU4SDW4B4NE5sq9Y1SUhBYeK8lA7WvxibEr5oNTwuJn6DZSm7y2VXAMQ", "y8uMVmcbi+jTHQiRdWokqAlA+Vw4pRpmKbEIWubEvjE=", Long[].class, Integer.class), new ads_mobile_sdk.v73("WAUAhz2k/QWNP4dzFKOEkBF2UwrOirTUtp74DpjfC+Z1z8qTVjT5/vt9JmMfeN7e", "LRSvg6qV9YPz1X3n0+wpbaEZqpPsDphSAdJdHcHGltg="), new ads_mobile_sdk.v73("4P/F1RcDzGo5UDXZnJw4RMFeX971efDML+7xgh52XcslPWh3smbCiPfsLz3h8Upc", "J8oapsE5KyWFFBPtOWkKQ2mD+NOHxkFD9IjL+qyYEP0=", Context.class, Integer.class), new ads_mobile_sdk.v73("CE5tOv+A3M/hiYupoeeMea7pTAoLkqAWSIWorcc4Mn4bGBP7QNA+DiAmYsyGdi77", "zRuqYvyllHMHZUJ/EPl1E7kaCO145iOH7MbVT0Nbt24=", Integer.class, Context.class, Boolean.class), new ads_mobile_sdk.v73("10DSDhAVErRfZUViHNZ7/Yd2azWfbszOmpJOzD8snScv3SJ7oCvr/zOn6iR/uXQN", "uNeEsVXjzuh0qdN4lD4MggDB7L9Y6WRajWnysv/LH4I=", Context.class), new ads_mobile_sdk.v73("DuE5+y9p56NZeYfGLhoxt0vxV1yd8CTBwk0NIgcJ+5d3wkbDyqX/WPtxlfm0oyLY", "o1bzjIN6n+CUyG9pPZD3I5gMNg4pgPs6Q9EO/JousEA=", Context.class), new ads_mobile_sdk.v73("uOrK1kTnXRTTSJW/YCZX3lyn8uXdJpJys2ygb8g3n+oFt80nTScn8URsSHrAIKla", "bIvSx3Gq9c4v1xFy65vEuq3pJRpdZ5Ra5bUyn86wRYE=", MotionEvent.class, DisplayMetrics.class), new ads_mobile_sdk.v73("PWiojthJG8/WRgA+PUOqmqhrQ0WIHzDD01sltzf5IH2YkZjzf011wvIYbN8mOwRT", "aDgsekf14FKBle3V7IHtjDdBgqTx76akhtQx4u35MSk=", MotionEvent.class, DisplayMetrics.class), new ads_mobile_sdk.v73("sAX/3/HOCTeahXhFfASNpd/c1hPgxO8Q5YUuIxnLYaEKGrUg4RvUMR7m2gTrRspl", "tw44Pm8L1hyUidMqnQUhLFu8E6wuFVyExTmoxz14Zrw=", List.class), new ads_mobile_sdk.v73("vpmI11Nm9X1EmP5JvZKsAr2FaEWFXL6PMO1qU/K8O4XSD+FXy6xvefnQfwxIctFt", "RENHEwAsoA+ES41UT7TKxJylIRCcEJNxtvTLkTylLDs=", InputEvent.class, Context.class));
      ResourceUtils.checkNotNullReturn(set);
      return set;
    }
    default: {
      // The default is the device build fingerprint string, for any unmatched kind.
      ResourceUtils.checkNotNullReturn(Build.FINGERPRINT);
      return Build.FINGERPRINT;
    }
    }
  }
}
