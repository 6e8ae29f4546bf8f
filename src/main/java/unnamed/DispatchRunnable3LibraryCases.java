package unnamed;

import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.common.internal.Asserts;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.measurement.internal.zznk;
import com.google.android.gms.measurement.internal.zzns;
import com.google.android.gms.measurement.internal.zzpk;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.badge.BadgeDrawable;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.ExportProgressActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.ui.AboutOpenSourceLiscenseActivity;
import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;
import org.chromium.net.InlineExecutionProhibitedException;

/**
 * Library cases of the merged DispatchRunnable3 that cannot compile: material HeaderBehavior's
 * fling (mode 0, package-private members), WorkManager internals (4 ConstraintProxy update, 9
 * execution listener, 13 constraint tracking, 14 worker start), Firebase's inline-execution guard
 * (7, with its constructor), Crashlytics' report queue (10), androidx core's request executor (11),
 * a listener dispatch and request coordinator on types not in the tree (12, 17, 18), Play services
 * ImageManager (15), the measurement SDK (19 to 24 and the default), and mode 6, which only the
 * other version's export list (ExportListAdapter) builds. They stay here, out of the
 * build; nothing in the program builds these modes.
 */
final class DispatchRunnable3LibraryCases {

    /**
     * Mode 7: the runnable is run only when run() is called from a thread other than this one.
     */
    public DispatchRunnable3(Runnable runnable, Thread thread) {
        this.mode = 7;
        this.arg = runnable;
        this.extra = thread;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 6: {
                ExportProgressActivity eapa = ((ExportListAdapter) this.target).activity;
                EncodeJob encodeJob = (EncodeJob) this.arg;
                if (!encodeJob.fadeOut) {
                    int encodeJobLabelCount = encodeJob.labels.length;
                    String[] mimeTypeForFiles = new String[encodeJobLabelCount];
                    for (int t = 0; t < encodeJobLabelCount; t++) {
                        mimeTypeForFiles[t] = "audio/*";
                    }
                    MediaScannerConnection.scanFile(eapa.getApplicationContext(), encodeJob.labels, mimeTypeForFiles, null);
                }

                if (eapa.resumed) {
                    eapa.activity.runOnUiThread(new ClassRunnable(26, this));
                }
                return;
            }
            case 0: {
                FlingHeaderBehavior behavior = (FlingHeaderBehavior) target;
                View scroll = (View) extra;
                CoordinatorLayout parent = (CoordinatorLayout) arg;
                // A missing view or scroller ends the fling quietly, without calling
                // onFlingFinished.
                if ((scroll == null || behavior.scroller == null)) {
                    return;
                }
                if (behavior.scroller.computeScrollOffset()) {
                    behavior.setHeaderTopBottomOffset(parent, scroll, behavior.scroller.getCurrY());
                    WeakHashMap animatorMap = ViewCompatHelper.animatorMap;
                    // Reposts itself for the next animation frame until the scroller stops; only
                    // then is onFlingFinished called, once.
                    scroll.postOnAnimation(this);
                    return;
                }
                behavior.onFlingFinished(parent, scroll);
                return;
            }
            case 4: {
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.target;
                Context context = (Context) this.extra;
                Intent intent = (Intent) this.arg;
                try {
                    // A missing extra reads as false, which disables that proxy component.
                    boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    Logger2 logger = Logger2.get();
                    int tag = ConstraintProxyUpdateReceiver.a;
                    logger.debug();
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLow);
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy$BatteryChargingProxy.class, batteryCharging);
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy$StorageNotLowProxy.class, storageNotLow);
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy$NetworkStateProxy.class, networkState);
                    return;
                } finally {
                    // The broadcast result is finished even if changing a component state throws.
                    pendingResult.finish();
                }
            }
            case 7:
                // On the thread stored in extra, the runnable is not run; an
                // InlineExecutionProhibitedException is stored in target instead.
                if (Thread.currentThread() == this.extra) {
                    target = new InlineExecutionProhibitedException();
                } else {
                    ((Runnable) this.arg).run();
                }
                return;
            case 9: {
                // If waiting is interrupted or the future fails, the listener is told true.
                boolean result = true;
                try {
                    result = (Boolean) ((androidx.work.impl.utils.futures.b) target).get();
                } catch (InterruptedException | ExecutionException ignore) {
                }
                ((WorkExecutionListener) this.arg).onExecuted((String) this.extra, result);
                return;
            }
            case 10: {
                ReportSendQueue queue = (ReportSendQueue) target;
                CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) this.arg;
                queue.sendReport(report, (TaskCompletionSource) this.extra);
                queue.onDemandCounter.resetDroppedOnDemandExceptions();
                // Example: ratePerMinute 10 gives 6000 ms per unit; base 2 and step 3 give 8 ×
                // 6000 = 48000 ms, logged as "48.00 s". Delays are capped at 3600000 ms, one hour.
                double delayUnit = 60000.0 / queue.ratePerMinute;
                double delay = Math.min(3600000.0, Math.pow(queue.base, queue.calcStep()) * delayUnit);
                Logger.getLogger()
                        .d("Delay for: " + String.format(Locale.US, "%.2f", delay / 1000.0) + " s for report: " + report.getSessionId());
                try {
                    // The report is sent before this wait; the wait only holds this thread, and an
                    // interrupt ends it early without notice.
                    Thread.sleep((long) delay);
                } catch (InterruptedException ignore) {
                }
                return;
            }
            case 11: {
                Object result = null;
                try {
                    // Any Exception leaves result null, so the consumer sees the same value as a
                    // call that returned null.
                    result = ((BackgroundCallable) this.arg).call();
                } catch (Exception ex) {
                }
                ResultConsumer consumer = (ResultConsumer) this.extra;
                ((Handler) this.target).post(new PostedRunnable(1, consumer, result));
                return;
            }
            case 12:
                ((ProcessorHost) this.arg).dispatcher.dispatch((String) this.extra, (LocationContext) this.target);
                return;
            case 13: {
                Item item = ((WorkDatabase) this.arg).n().k((String) this.extra);
                if (item != null) {
                    // Only items with constraints are tracked.
                    if (item.hasConstraints()) {
                        // The map, the list and the controller update change together under the
                        // lock.
                        synchronized (((ConstraintWatcher) this.target).lock) {
                            ((ConstraintWatcher) this.target).trackedById.put((String) this.extra, item);
                            ((ConstraintWatcher) this.target).tracked.add(item);
                            ((ConstraintWatcher) this.target).controller.update(((ConstraintWatcher) this.target).tracked);
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 14: {
                androidx.work.impl.utils.futures.b future = (androidx.work.impl.utils.futures.b) this.extra;
                WorkerRunner runner = (WorkerRunner) this.target;
                try {
                    ((androidx.work.impl.utils.futures.b) this.arg).get();
                    Logger2 logger = Logger2.get();
                    int tag = WorkerRunner.logTag;
                    String workerClassName = runner.workSpec.workerClassName;
                    logger.debug();
                    // Any Throwable, from waiting on arg or from startWork, goes to future.i
                    // instead.
                    future.j(runner.innerFuture = runner.worker.startWork());
                } catch (Throwable throwable) {
                    future.i(throwable);
                }
                return;
            }
            case 15: {
                Uri uri = (Uri) this.arg;
                // Must run off the main thread, because it decodes from disk and then blocks on
                // the latch below.
                Asserts.checkNotMainThread("LoadBitmapFromDiskRunnable can't be executed in the main thread");
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor) this.extra;
                Bitmap bitmap = null;
                // With no descriptor, or after an OutOfMemoryError, a null bitmap is still posted
                // for the uri.
                if (descriptor != null) {
                    try {
                        bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
                    } catch (OutOfMemoryError e) {
                        // The message is built but not logged.
                        "OOM while loading bitmap for uri: ".concat(String.valueOf(uri));
                    }
                    try {
                        // Closed after decoding, even when decoding ran out of memory.
                        descriptor.close();
                    } catch (IOException ignore) {
                    }
                }
                CountDownLatch countDownLatch = new CountDownLatch(1);
                ImageManager imageManager = (ImageManager) target;
                ImageManager.zab(imageManager).post(new com.google.android.gms.common.images.b(imageManager, uri, bitmap, countDownLatch));
                try {
                    // Blocks until the posted runnable's latch reaches zero; an interrupt ends the
                    // wait early.
                    countDownLatch.await();
                } catch (InterruptedException e2) {
                    "Latch interrupted while posting ".concat(String.valueOf(uri));
                }
                return;
            }
            case 17:
                RequestCoordinator.runRequest((RequestCoordinator) arg, (RequestParams) extra, (ResponseListener) target);
                return;
            case 18:
                RequestCoordinator.runQuery((RequestCoordinator) arg, (QueryParams) extra, (QueryListener) target);
                return;
            case 19: {
                zzjc service = (zzjc) target;
                service.zzL().zzY();
                zzah conditional = (zzah) arg;
                // Which service method runs depends on whether conditional.zzc.zza() is null.
                if (conditional.zzc.zza() == null) {
                    service.zzL().zzal(conditional, (zzr) extra);
                } else {
                    service.zzL().zzaj(conditional, (zzr) extra);
                }
                return;
            }
            case 20: {
                zzbg event = (zzbg) arg;
                zzr app = (zzr) extra;
                zzjc service = (zzjc) target;
                service.zzb(service.zzc(event, app), app);
                return;
            }
            case 21: {
                zzjc service = (zzjc) target;
                service.zzL().zzY();
                service.zzL().zzD((zzbg) arg, (String) extra);
                return;
            }
            case 22: {
                zzjc service = (zzjc) target;
                service.zzL().zzY();
                zzpk property = (zzpk) arg;
                // With no value, only the property name is passed on.
                if (property.zza() == null) {
                    String name = property.zzb;
                    service.zzL().zzac(name, (zzr) extra);
                } else {
                    service.zzL().zzab(property, (zzr) extra);
                }
                return;
            }
            case 23:
                ((zzjc) this.arg).zzJ((zzr) this.extra, (zzaf) this.target);
                return;
            case 24:
                ((zznk) this.arg).zzU((zzr) this.extra, (zzaf) this.target);
                return;
            // Also reached by any mode value not listed above.
            default:
                ((zzns) arg).zzg((zzgt) extra, (JobParameters) target);
                return;
        }
    }
}
