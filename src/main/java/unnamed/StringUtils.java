package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** String helpers shared by many classes. */
public final class StringUtils {

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String surround(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }

    public static String appendToString(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String concatLong(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** The n-th element from the end: n = 1 is the last. */
    public static Object getFromEnd(int n, List list) {
        return list.get(list.size() - n);
    }

    public static Object fromEnd(int n, List list) {
        return getFromEnd(n, list);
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
