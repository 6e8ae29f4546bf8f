/*
 * Stores one cancel listener under this object's lock; registering waits until no cancel is in
 * progress and calls the new listener at once when already canceled.
 */
package unnamed;

import androidx.core.os.CancellationSignal.OnCancelListener;

public final class CancellationSignal {
    public boolean cancelInProgress;
    public OnCancelListener cancelListener;

    public boolean isCanceled;

    public final void setOnCancelListener(final OnCancelListener onCancelListener) {
        synchronized (this) {
            // Rechecks the flag after every wake; an interrupt is swallowed and the wait simply
            // resumes.
            while (cancelInProgress) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }

            if (cancelListener == onCancelListener) {
                return;
            }
            cancelListener = onCancelListener;
            if (!isCanceled || onCancelListener == null) {
                return;
            }
        }
        // The listener is notified outside the lock
        onCancelListener.onCancel();
    }
}
