package unnamed;

import android.util.Log;

/** A shared logger (Logger2.get()): debug, warning and error lines go to the Android log. */
public final class Logger2 {
    private static final Logger2 INSTANCE = new Logger2();

    public static Logger2 get() {
        return INSTANCE;
    }

    public static Logger2 getInstance() {
        return INSTANCE;
    }

    public static String createTag(String name) {
        return "WM-" + name;
    }

    public static String tag(String name) {
        return createTag(name);
    }

    public static String tagWithPrefix(String name) {
        return createTag(name);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logError(String message, Throwable e) {
        Log.e("Logger2", message, e);
    }

    public void debug(Object... parts) {
        Log.d("Logger2", join(parts));
    }

    public void warning(Object... parts) {
        Log.w("Logger2", join(parts));
    }

    public void error(Object... parts) {
        Log.e("Logger2", join(parts));
    }

    public void errorWithCause(Object... parts) {
        Log.e("Logger2", join(parts));
    }

    private static String join(Object[] parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            line.append(part).append(' ');
        }
        return line.toString().trim();
    }
}
