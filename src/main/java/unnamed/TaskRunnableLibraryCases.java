package unnamed;

import ads_mobile_sdk.ap3;
import ads_mobile_sdk.bp3;

import android.animation.ObjectAnimator;
import android.app.AppOpsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.webkit.WebViewCompat;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.search.SearchBar;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.common.base.Preconditions;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;

import jp.ne.telriro.ccice.evdafen.SpeedControlFragment;
import jp.ne.telriro.ccice.evdafen.MultiSeekBar;
import jp.ne.telriro.ccice.evdafen.filer.FileActionModeCallback;
import jp.ne.telriro.ccice.evdafen.filer.SongListFileFragment;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.OpenExplorerButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleLoopCountLimitButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleLoopSpeedupButton;

/**
 * Library cases of the merged TaskRunnable (material time picker, search bar and side sheet,
 * lifecycle process tracker, Crashlytics metadata, WebView start-up, datatransport, the ads SDK's
 * app-ops, overlay, network and signal tasks) and kind 5 (the explorer button's interstitial, which
 * nothing in the program builds). They cannot compile against the libraries' public API or the
 * stand-ins and stay here, out of the build.
 */
final class TaskRunnableLibraryCases implements Runnable
{
  public final int taskId;
  public final Object target;

  TaskRunnableLibraryCases(int paramTaskId, Object paramTarget)
  {
    this.taskId = paramTaskId;
    this.target = paramTarget;
  }

  @Override
  public final void run()
  {
    Object target = this.target;
    switch (this.taskId)
    {
    case 1: 
      MaterialTimePicker.g((MaterialTimePicker)target);
      return;
    case 5: 
    {
      OpenExplorerButton button = (OpenExplorerButton)target;
      FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
      // remote config decides whether an interstitial is shown before the explorer opens
      if (remoteConfig.getString("interstitial_show_timing").contains("before_open_explorer")) {
        InterstitialAdTask.showInterstitialAndExecuteTask(button.host, new VideoInterstitialCommand(17, button));
      } else {
        button.openExplorer();
      }
      return;
    }
    case 6: 
    {
      ProcessLifecycleTracker tracker = (ProcessLifecycleTracker)target;
      androidx.lifecycle.a registry = tracker.registry;
      // ON_PAUSE is sent only when resumedCount is 0; ON_STOP only when startedCount is 0 and
      // pause was already sent, so stop never precedes pause.
      if (tracker.resumedCount == 0)
      {
        tracker.pauseSent = true;
        registry.e(Lifecycle.Event.ON_PAUSE);
      }
      if ((tracker.startedCount == 0) && (tracker.pauseSent))
      {
        registry.e(Lifecycle.Event.ON_STOP);
        tracker.stopSent = true;
      }
      return;
    }
    case 7: 
      ((DeferredTask)target).perform();
      return;
    case 8: 
      SearchBar.q((SearchBar)target);
      return;
    case 9: 
    {
      SettlingTracker tracker = (SettlingTracker)target;
      tracker.posted = false;
      SideSheetBehavior behavior = tracker.behavior;
      if ((behavior.viewDragHelper != null) && (behavior.viewDragHelper.f()))
      {
        tracker.continueSettlingToState(tracker.targetState);
      }
      else if (behavior.state == 2)
      {
        behavior.setStateInternal(tracker.targetState);
      }
      return;
    }
    case 17: 
      UserMetadata.a((UserMetadata)target);
      return;
    case 18: 
    {
      KeysMapSerializer serializer = (KeysMapSerializer)target;
      Map map = null;
      serializer.queuedTask.set(null);
      // takes a snapshot of the pending keys only while they are marked as changed
      synchronized (serializer)
      {
        // The copy is taken under the store's lock and the mark cleared under the serializer's;
        // the write runs after both are released, and only if something was marked.
        if (serializer.keysRef.isMarked())
        {
          KeyValueStore store = (KeyValueStore)serializer.keysRef.getReference();
          synchronized (store)
          {
            map = Collections.unmodifiableMap(new HashMap<>(store.entries));
          }
          AtomicMarkableReference keysRef = serializer.keysRef;
          keysRef.set((KeyValueStore)keysRef.getReference(), false);
        }
      }
      if (map != null) {
        serializer.metadata.metaDataStore.h(serializer.metadata.sessionIdentifier, map, serializer.isInternal);
      }
      return;
    }
    case 20: 
    {
      WebViewCompat.WebViewStartUpCallback callback = (WebViewCompat.WebViewStartUpCallback)target;
      Uri uri = WebViewCompat.a;
      callback.onSuccess(new SerialExecutor4(9));
      return;
    }
    case 21: 
      WorkInitializer.b((WorkInitializer)target);
      return;
    case 22: 
    {
      bp3 provider = (bp3)target;
      ap3 listener = new ap3(provider);
      try
      {
        // Any failure, including a null service rejected by checkNotNull, is swallowed.
        AppOpsHelper.startWatchingMode((AppOpsManager)Preconditions.checkNotNull(provider.b.getSystemService("appops")), bp3.h, provider.c, listener);
      }
      catch (Throwable ignored) {}
      return;
    }
    case 23: 
    {
      ads_mobile_sdk.ew1 overlay = (ads_mobile_sdk.ew1)target;
      synchronized (overlay)
      {
        // Nothing is done once overlay.d is set; the check and all view changes hold the overlay's
        // lock.
        if (!overlay.d.get())
        {
          View container = overlay.b;
          if (container != null)
          {
            Context context = container.getContext();
            if (context != null)
            {
              View spacer = overlay.e;
              if (spacer == null)
              {
                spacer = new View(context);
                // Width -1 is MATCH_PARENT; the spacer starts at zero height, is created once, and
                // is added only when overlay.b is not already its parent.
                spacer.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
                overlay.e = spacer;
              }
              if (!ObjectUtils.areEqual(overlay.b, spacer.getParent()))
              {
                ViewGroup parent = overlay.b;
                if (parent != null) {
                  parent.addView(overlay.e);
                }
              }
            }
          }
        }
      }
      return;
    }
    case 24: 
    {
      ads_mobile_sdk.f32 monitor = (ads_mobile_sdk.f32)target;
      DefaultNetworkCallback callback = new DefaultNetworkCallback(1, monitor);
      // As in case 22, any failure is swallowed.
      try
      {
        ((ConnectivityManager)Preconditions.checkNotNull(monitor.a.getSystemService("connectivity"))).registerDefaultNetworkCallback(callback);
      }
      catch (Throwable ignored) {}
      return;
    }
    case 25: 
      ((HttpURLConnection)target).disconnect();
      return;
    case 26: 
    {
      ads_mobile_sdk.ul2 scheduler = (ads_mobile_sdk.ul2)target;
      ads_mobile_sdk.zm3 signal = (ads_mobile_sdk.zm3)scheduler.a.get();
      long delay = scheduler.e;
      // A positive delay reposts as task 27, which reaches the default branch and calls signal.a()
      // after the delay; otherwise a() runs now.
      if (delay > 0L) {
        signal.e.a(new TaskRunnable(27, signal), delay);
      } else {
        signal.a();
      }
      return;
    }
    default: 
      ((ads_mobile_sdk.zm3)target).a();
      return;
    }
  }
}
