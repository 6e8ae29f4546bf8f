package unnamed;

import android.app.job.JobParameters;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.internal.Preconditions;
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

// Runs one of several deferred actions, selected by kind.
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Any value without its own case falls to the default, which
     * calls payload as a Callable and completes target with the outcome.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    public TaskRunnable(int kind, Object payload, Object target, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * This order is target then payload, the reverse of the four-argument constructor, so swapping
     * them changes which object each case casts.
     */
    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Always kind 25, which passes runnable to host between the zzY and zzM calls.
     */
    public TaskRunnable(zzns service, zzpf host, Runnable runnable) {
        this.kind = 25;
        this.target = host;
        this.payload = runnable;
    }

    /**
     * Always kind 9. The future is read in run() and runner is finished whatever the outcome.
     */
    public TaskRunnable(WorkerRunner runner, androidx.work.impl.utils.futures.b future, String name) {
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
