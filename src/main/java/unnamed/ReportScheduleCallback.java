/*
 * Completes a Crashlytics report task once the transport reports scheduling. A failure passes the
 * exception on, and success yields the report, after optionally waiting for a flush that runs on a
 * new thread.
 */
package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ReportScheduleCallback implements TransportScheduleCallback {
    public final ReportSender owner;
    public final TaskCompletionSource<CrashlyticsReportWithSessionId> taskSource;
    public final boolean awaitFlush;
    public final CrashlyticsReportWithSessionId report;

    public ReportScheduleCallback(ReportSender owner, TaskCompletionSource<CrashlyticsReportWithSessionId> tcs, boolean awaitFlush, CrashlyticsReportWithSessionId report) {
        this.owner = owner;
        this.taskSource = tcs;
        this.awaitFlush = awaitFlush;
        this.report = report;
    }

    @Override
    public final void onSchedule(Exception e) {
        TaskCompletionSource tcs = this.taskSource;
        if (e != null) {
            // The trySet calls return false instead of throwing if the task is already complete.
            tcs.trySetException(e);
        } else {
            if (this.awaitFlush) {
                CountDownLatch latch = new CountDownLatch(1);
                // The latch is handed to the worker thread. The wait ends after 2 seconds even if
                // the latch never counts down, and the report is still returned.
                new Thread(new SwitchRunnable(5, this.owner, latch)).start();
                Utils.awaitUninterruptibly(latch, 2, TimeUnit.SECONDS);
            }
            tcs.trySetResult(this.report);
        }
    }
}
