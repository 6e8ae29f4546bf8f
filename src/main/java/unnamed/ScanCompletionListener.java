/*
 * Media scan callback that, while holding MediaUtil.LOCK, appends the scanned content URI to the
 * owner's StringBuilder target when the scan produced one, then wakes one thread waiting on that
 * lock.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    public final DispatchRunnable3 owner;

    public ScanCompletionListener(DispatchRunnable3 dispatchRunnable3) {
        this.owner = dispatchRunnable3;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Object lock = MediaUtil.LOCK;
        synchronized (lock) {
            if (uri != null) {
                StringBuilder stringBuilder = (StringBuilder)this.owner.target;
                stringBuilder.append(uri.toString());
            }
            // notify runs even when no URI was produced, so a waiter is released either way; it
            // must be called while holding the lock's monitor.
            lock.notify();
            return;
        }
    }
}
