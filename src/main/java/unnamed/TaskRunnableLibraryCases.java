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
import android.app.job.JobParameters;
import android.os.Bundle;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.internal.play_billing.zzbb;
import com.google.android.gms.internal.play_billing.zzbd;
import com.google.android.gms.internal.play_billing.zzbi;
import com.google.android.gms.internal.play_billing.zzbs;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzcr;
import com.google.android.gms.internal.play_billing.zzde;
import com.google.android.gms.internal.play_billing.zzdf;
import com.google.android.gms.internal.play_billing.zzic;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zzns;
import com.google.android.gms.measurement.internal.zzpf;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import jp.ne.telriro.ccice.evdafen.filer.DeleteClickListener;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;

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

    // The first commit's other class named TaskRunnable (TaskRunnable.2), word for word. Its kinds 0
    // to 27 take the same numbers as the built TaskRunnable's, so they cannot join its switch; nothing
    // in the program builds this class.
    // Runs one of several deferred actions, selected by kind.
    public static final class Second implements Runnable {
        /**
         * Selects the branch in run(). Any value without its own case falls to the default, which
         * calls payload as a Callable and completes target with the outcome.
         */
        public final int kind;
        public final Object payload;
        public final Object target;

        public Second(int kind, Object payload, Object target, boolean flag) {
            this.kind = kind;
            this.payload = payload;
            this.target = target;
        }

        /**
         * This order is target then payload, the reverse of the four-argument constructor, so swapping
         * them changes which object each case casts.
         */
        public Second(int kind, Object target, Object payload) {
            this.kind = kind;
            this.target = target;
            this.payload = payload;
        }

        /**
         * Always kind 25, which passes runnable to host between the zzY and zzM calls.
         */
        public Second(zzns service, zzpf host, Runnable runnable) {
            this.kind = 25;
            this.target = host;
            this.payload = runnable;
        }

        /**
         * Always kind 9. The future is read in run() and runner is finished whatever the outcome.
         */
        public Second(WorkerRunner runner, androidx.work.impl.utils.futures.b future, String name) {
            this.kind = 9;
            this.payload = runner;
            this.target = future;
        }

        @Override
        public final void run() {
            switch (this.kind) {
                case 0:
                    ((kotlinx.coroutines.selects.b) this.target).g((SelectClause) this.payload, UnitValue.INSTANCE);
                    return;
                case 1:
                    ((ValueConsumer) this.target).accept(this.payload);
                    return;
                case 2:
                    ((ResultHandler) this.payload).handle((ResultPayload) this.target);
                    return;
                case 3:
                    SerialExecutor serialExecutor = (SerialExecutor) this.target;
                    // scheduleNext sits in finally so the serial queue still advances when the task
                    // throws.
                    try {
                        ((Runnable) this.payload).run();
                        return;
                    } finally {
                        serialExecutor.scheduleNext();
                    }
                case 4:
                    // Every file is removed before the UI-thread follow-up is posted, so that
                    // follow-up runs after all removals.
                    for (File file : (File[]) this.target) {
                        ((DeleteClickListener) this.payload).callback.adapter.files.remove(file);
                    }
                    AppContext.runOnUiThread(new MultiTaskRunnable(26, this));
                    return;
                case 5:
                    AppContext.runOnUiThread(new MultiTaskRunnable(27, this));
                    return;
                case 6:
                    // The same entry is dropped from both collections, and a missing entry in either
                    // is not an error.
                    androidx.fragment.app.h controller = (androidx.fragment.app.h) this.payload;
                    controller.b.remove((androidx.fragment.app.v) this.target);
                    controller.c.remove((androidx.fragment.app.v) this.target);
                    return;
                case 7:
                    // Media without video info is marked unknown and logged, rather than treated as a
                    // failure.
                    if (((MyAudioUtil$MediaInfo) this.target).videoInfo != null) {
                        ((PlaylistAddResult) this.payload).isVideo = true;
                        return;
                    } else {
                        ((PlaylistAddResult) this.payload).isUnknown = true;
                        FirebaseCrashlytics.getInstance().log("unknown state in add to playlist");
                        return;
                    }
                case 8:
                    ((MarkStore) this.target).addDefaultMark(((Mark) this.payload).getPosition(), 2);
                    return;
                case 9:
                    WorkerRunner runner = (WorkerRunner) this.payload;
                    try {
                        // get() waits for the future. finish() in finally runs on every path,
                        // including a null result, cancellation and failure.
                        ItemViewHolder itemViewHolder = (ItemViewHolder) ((androidx.work.impl.utils.futures.b) this.target).get();
                        // A null result is logged as an error and leaves runner.result unchanged.
                        if (itemViewHolder == null) {
                            Logger2 logger = Logger2.get();
                            int tag = WorkerRunner.TAG;
                            String workerName = runner.spec.workerClassName;
                            logger.error();
                            return;
                        }
                        Logger2 logger = Logger2.get();
                        int tag = WorkerRunner.TAG;
                        String.format("%s returned a %s result.", new Object[]{runner.spec.workerClassName, itemViewHolder});
                        logger.debug();
                        runner.result = itemViewHolder;
                        return;
                    } catch (CancellationException cancelled) {
                        Logger2.get().warning(cancelled);
                        return;
                    } catch (InterruptedException | ExecutionException error) {
                        Logger2.get().errorWithCause(error);
                        return;
                    } finally {
                        runner.finish();
                    }
                case 10:
                    zact.zad((zact) this.payload, (zak) this.target);
                    return;
                case 11:
                    // Cases 11, 14 and 15 handle timeouts. Each reports the failure with its own code
                    // and then passes the same timeout result to its listener, so the listener still
                    // gets an answer.
                    eo billingClient = (eo) this.target;
                    zzic reason = zzic.EXECUTE_ASYNC_TIMEOUT;
                    jo billingResult = TelemetryConstants.TIMEOUT_RESULT;
                    billingClient.reportFailure(3, billingResult, reason);
                    ((AckResultListener) this.payload).onResult(billingResult);
                    return;
                case 12:
                    eo billingClient2 = (eo) this.target;
                    jo billingResult2 = (jo) this.payload;
                    // With no listener registered, the result is only logged and dropped.
                    if (((cw1) billingClient2.listenerRegistry.listener) != null) {
                        ((cw1) billingClient2.listenerRegistry.listener).onResult(billingResult2, null);
                        return;
                    } else {
                        zzc.zzo("BillingClient", "No valid listener is set in BroadcastManager");
                        return;
                    }
                case 13:
                    Future future = (Future) this.target;
                    // Only a future that is still pending is cancelled. cancel(true) may interrupt it,
                    // and the optional runnable runs only after that cancel.
                    if (!future.isDone() && !future.isCancelled()) {
                        Runnable runnable = (Runnable) this.payload;
                        future.cancel(true);
                        zzc.zzo("BillingClient", "Async task is taking too long, cancel it!");
                        if (runnable != null) {
                            runnable.run();
                            return;
                        }
                        return;
                    }
                    return;
                case 14:
                    eo billingClient3 = (eo) this.target;
                    BillingManager billingManager = (BillingManager) this.payload;
                    zzic reason2 = zzic.EXECUTE_ASYNC_TIMEOUT;
                    jo billingResult3 = TelemetryConstants.TIMEOUT_RESULT;
                    billingClient3.reportFailure(7, billingResult3, reason2);
                    billingManager.onProductDetailsResponse(billingResult3, new PayloadHolder(11, zzbs.zzk(), zzbs.zzk()));
                    return;
                case 15:
                    eo billingClient4 = (eo) this.target;
                    DelayedTaskScheduler delayedTaskScheduler = (DelayedTaskScheduler) this.payload;
                    zzic reason3 = zzic.EXECUTE_ASYNC_TIMEOUT;
                    jo billingResult4 = TelemetryConstants.TIMEOUT_RESULT;
                    billingClient4.reportFailure(9, billingResult4, reason3);
                    delayedTaskScheduler.onResult(billingResult4, zzbs.zzk());
                    return;
                case 16:
                    MeasurementHost measurementHost = (MeasurementHost) this.target;
                    measurementHost.zzaU();
                    if (zzae.zza()) {
                        measurementHost.zzaW().zzj(this);
                    } else {
                        DelayedRunner delayedRunner = (DelayedRunner) this.payload;
                        // scheduledAt is cleared before runTask, so if this runnable fires again
                        // nothing further runs until the task is rescheduled.
                        boolean wasScheduled = delayedRunner.scheduledAt != 0L;
                        delayedRunner.scheduledAt = 0L;
                        if (wasScheduled) {
                            delayedRunner.runTask();
                        }
                    }
                    return;
                case 17:
                    Task task = (Task) this.target;
                    boolean isCanceled = task.isCanceled();
                    TaskContinuationListener taskContinuationListener = (TaskContinuationListener) this.payload;
                    PendingTaskResult pendingResult = taskContinuationListener.source;
                    // A cancelled source cancels the result and skips the continuation.
                    if (isCanceled) {
                        pendingResult.setCanceled();
                        return;
                    }
                    Object continuationResult;
                    try {
                        continuationResult = taskContinuationListener.continuation.then(task);
                    } catch (RuntimeExecutionException executionFailure) {
                        // A wrapped Exception is unwrapped so callers see the original failure. A
                        // non-Exception cause, such as an Error, keeps the wrapper.
                        if (executionFailure.getCause() instanceof Exception) {
                            pendingResult.setException((Exception) executionFailure.getCause());
                            return;
                        } else {
                            pendingResult.setException(executionFailure);
                            return;
                        }
                    } catch (Exception continuationFailure) {
                        pendingResult.setException(continuationFailure);
                        return;
                    }
                    pendingResult.setResult(continuationResult);
                    return;
                case 18:
                    zzcr callback = (zzcr) this.payload;
                    Future future2 = (Future) this.target;
                    // When zzdf.zza yields a failure for a zzde future, it goes to the callback
                    // without calling get().
                    if (future2 instanceof zzde) {
                        Throwable failure = zzdf.zza((zzde) future2);
                        if (failure != null) {
                            callback.zza(failure);
                            return;
                        }
                    }
                    boolean interrupted = false;
                    Object value;
                    try {
                        // The future must already be done; if not, the IllegalStateException is passed
                        // to callback.zza.
                        if (!future2.isDone()) {
                            throw new IllegalStateException(zzbi.zzb("Future was expected to be done: %s", future2));
                        }
                        // get() is retried after each interruption. The interrupt flag is restored
                        // afterwards on both the value and the failure paths.
                        while (true) {
                            try {
                                value = future2.get();
                            } catch (InterruptedException unused) {
                                interrupted = true;
                                continue;
                            } catch (Throwable getFailure) {
                                if (interrupted) {
                                    Thread.currentThread().interrupt();
                                }
                                throw getFailure;
                            }
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                            break;
                        }
                    } catch (ExecutionException executionException) {
                        // The callback receives the cause, not the ExecutionException wrapper.
                        callback.zza(executionException.getCause());
                        return;
                    } catch (Throwable otherFailure) {
                        callback.zza(otherFailure);
                        return;
                    }
                    callback.zzb(value);
                    return;
                case 19:
                    // Cases 19, 21 and 24 call the listener under the holder's lock. A null listener
                    // skips the call.
                    synchronized (((CancelTaskHolder) this.payload).lock) {
                        OnCompleteListener onCompleteListener = (OnCompleteListener) ((CancelTaskHolder) this.payload).listener;
                        if (onCompleteListener != null) {
                            onCompleteListener.onComplete((Task) this.target);
                        }
                    }
                    return;
                case 20:
                    zzjc client = (zzjc) this.payload;
                    client.zzL().zzY();
                    zzah property = (zzah) this.target;
                    if (property.zzc.zza() == null) {
                        client.zzL().zzak(property);
                        return;
                    } else {
                        client.zzL().zzai(property);
                        return;
                    }
                case 21:
                    synchronized (((CancelTaskHolder) this.payload).lock) {
                        OnFailureListener onFailureListener = (OnFailureListener) ((CancelTaskHolder) this.payload).listener;
                        if (onFailureListener != null) {
                            // checkNotNull throws if the task holds no exception.
                            onFailureListener.onFailure(Preconditions.checkNotNull(((Task) this.target).getException()));
                        }
                    }
                    return;
                case 22:
                    ((zzli) this.payload).zzai((Boolean) this.target, true);
                    return;
                case 23:
                    ((zzli) this.target).zzag((Bundle) this.payload);
                    return;
                case 24:
                    synchronized (((CancelTaskHolder) this.payload).lock) {
                        OnSuccessListener onSuccessListener = (OnSuccessListener) ((CancelTaskHolder) this.payload).listener;
                        if (onSuccessListener != null) {
                            onSuccessListener.onSuccess(((Task) this.target).getResult());
                        }
                    }
                    return;
                case 25:
                    zzpf processor = (zzpf) this.target;
                    processor.zzY();
                    processor.zzX((Runnable) this.payload);
                    processor.zzM();
                    return;
                case 26:
                    ((zzns) this.target).zzh((JobParameters) this.payload);
                    return;
                case 27:
                    ((zzpf) this.payload).zzat((zzpg) this.target);
                    ((zzpf) this.payload).zzc();
                    return;
                default:
                    // Exceptions are stored as they are. Other Throwables are wrapped in
                    // RuntimeException because setException takes only an Exception.
                    PendingTaskResult completion = (PendingTaskResult) this.target;
                    try {
                        completion.setResult(((Callable) this.payload).call());
                        return;
                    } catch (Exception callFailure) {
                        completion.setException(callFailure);
                        return;
                    } catch (Throwable callError) {
                        completion.setException(new RuntimeException(callError));
                        return;
                    }
            }
        }

        @Override
        public String toString() {
            // Only kind 18 describes its callback. Every other kind uses the default Object
            // description.
            switch (this.kind) {
                case 18:
                    zzbb helper = zzbd.zza(this);
                    helper.zza((zzcr) this.payload);
                    return helper.toString();
                default:
                    return super.toString();
            }
        }
    }
}
