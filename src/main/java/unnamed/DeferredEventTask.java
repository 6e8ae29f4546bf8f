/*
 * Runnable that passes a stored zzjk event and timestamp to a zzli service, calling zzA and then
 * zzaj when run.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzjk;
import com.google.android.gms.measurement.internal.zzli;

public final class DeferredEventTask implements Runnable {
  public final int kind;
  public final zzjk event;
  public final long timestamp;
  public final boolean flag1;
  public final zzli service;

  public DeferredEventTask(zzli service, zzjk event, long timestamp, boolean flag, int kind) {
    this.kind = kind;
    this.event = event;
    this.timestamp = timestamp;
    this.flag1 = flag;
    this.service = service;
  }

  @Override
  public final void run() {
    // Both branches make the same two calls with the same arguments; kind 0 passes true as zzaj's
    // third argument, and every other kind passes false.
    switch (kind) {
      default: {
        zzli service = this.service;
        zzjk event = this.event;
        service.zzA(event);
        service.zzaj(event, timestamp, false, flag1);
        break;
      }
      case 0: {
        zzli service = this.service;
        zzjk event = this.event;
        service.zzA(event);
        service.zzaj(event, timestamp, true, flag1);
      }
    }
  }
}
