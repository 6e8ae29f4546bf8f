/*
 * Schedules a delayed run of a task on a main-thread handler shared by every instance and records
 * when it was scheduled. schedule cancels first, so at most one post per instance is queued, and
 * cancel resets scheduledAt to zero.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzcn;

public abstract class DelayedRunner {
    public static volatile zzcn mainHandler;
    public volatile long scheduledAt;
    public final MeasurementHost host;
    public final TaskRunnable runnable;

    public DelayedRunner(MeasurementHost measurementHost) {
        Preconditions.checkNotNull(measurementHost);
        this.host = measurementHost;
        this.runnable = new TaskRunnable(16, this, measurementHost, false);
    }

    public final void schedule(long delayMillis) {
        cancel();
        // A negative delay only cancels; a failed post is logged and scheduledAt keeps its new
        // value.
        if (delayMillis >= 0) {
            MeasurementHost measurementHost = this.host;
            this.scheduledAt = measurementHost.zzaZ().currentTimeMillis();
            if (!getHandler().postDelayed(this.runnable, delayMillis)) {
                measurementHost.zzaV().zzb().zzb("Failed to schedule delayed post. time", delayMillis);
            }
        }
    }

    public abstract void runTask();

    public final void cancel() {
        this.scheduledAt = 0;
        getHandler().removeCallbacks(this.runnable);
    }

    public final Handler getHandler() {
        zzcn handler;
        // The volatile static lets later calls skip the lock, and the second check inside it stops
        // two threads creating separate handlers.
        if (mainHandler != null) {
            return mainHandler;
        }
        synchronized (DelayedRunner.class) {
            if (mainHandler == null) {
                mainHandler = new zzcn(this.host.zzaY().getMainLooper());
            }
            handler = mainHandler;
        }
        return handler;
    }
}
