package unnamed;

import java.util.Locale;

/**
 * Millisecond times as text.
 */
public final class TimeFormatter {
    public static final TimeFormatter INSTANCE = new TimeFormatter();

    /**
     * "m:ss", or "h:mm:ss" from one hour on: 65,000 gives "1:05" and 3,723,450 gives "1:02:03".
     */
    public static String format(int ms) {
        int seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * "hh:mm:ss.SSS": 3,723,450 gives "01:02:03.450". MarkFileFragment reads this form back from
     * exported text.
     */
    public static String formatTime(int ms) {
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /**
     * Like format, for list rows.
     */
    public static String formatDuration(long ms) {
        return format((int) ms);
    }

    /**
     * The minutes within the hour: 3,723,450 gives 2.
     */
    public static int getMinutes(int ms) {
        return ms / 60000 % 60;
    }
}
