package unnamed;

import android.util.Log;

import java.util.ArrayList;

/** String helpers shared by many classes. */
public final class StringUtils {

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** Logs e and returns a fresh log whose messages the caller adds to. */
    public static ErrorLog errorLog(Throwable e) {
        Log.w("StringUtils", e);
        return new ErrorLog();
    }

    public static final class ErrorLog {
        public final ArrayList<String> messages = new ArrayList<>();
    }
}
