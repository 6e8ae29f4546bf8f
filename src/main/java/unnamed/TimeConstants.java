/*
 * Shared time constants: a zero value, and the millisecond lengths of a minute (60000) and an hour
 * (3600000).
 */
package unnamed;

public abstract class TimeConstants {
    public static final int NONE;
    public static final long minuteMillis;
    public static final long hourMillis;

    static {
        NONE = 0;
        minuteMillis = 1000L * 60;
        hourMillis = minuteMillis * 60;
    }
}
