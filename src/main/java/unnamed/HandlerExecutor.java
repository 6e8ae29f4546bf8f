/*
 * Executor that posts each Runnable to a target chosen by mode, so work runs on that target's
 * looper thread instead of the caller's. The no-argument constructor uses mode 2 with a zza bound
 * to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.tasks.zza;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {

    // 0: target is a Handler, 1: target is an AudioFileStore holding a Handler, otherwise a main-looper zza.
    public final int mode;

    public final Object target;

    public HandlerExecutor() {
        this.mode = 2;
        this.target = new zza(Looper.getMainLooper());
    }

    /**
     * The caller must pair mode with a target of the matching type, or execute fails with
     * ClassCastException when it casts.
     */
    public HandlerExecutor(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                Handler handler = (Handler) target;
                // Handler.post returns false when its looper is quitting; in mode 0 that turns
                // into a RejectedExecutionException.
                if (!handler.post(runnable)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
            case 1:
                ((Handler) ((AudioFileStore) target).secondary).post(runnable);
                return;
            default:
                ((zza) target).post(runnable);
                return;
        }
    }
}
