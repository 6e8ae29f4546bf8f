package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Writes a line to the crash log that goes with a report.
 */
public final class LogUtil {
    public static void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }
}
