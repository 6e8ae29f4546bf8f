package unnamed;

import android.util.Log;

/**
 * Written from its callers (ImportFileHandler, PendingFileCheckTask): logs a caught exception.
 */
public final class AckResultListener {
    public static void logException(Throwable e) {
        Log.e("AckResultListener", "exception", e);
    }
}
