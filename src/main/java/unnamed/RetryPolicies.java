/*
 * Holds four shared AudioFocusListener instances, one for each combination of a null or default
 * RetryStrategy2 with a false or true flag. All four are created once, when the class loads.
 */
package unnamed;

public abstract class RetryPolicies {
    public static final AudioFocusListener nullNoFlag = new AudioFocusListener((RetryStrategy2) null, false);
    public static final AudioFocusListener nullFlagged = new AudioFocusListener((RetryStrategy2) null, true);
    public static final AudioFocusListener defaultNoFlag;
    public static final AudioFocusListener defaultFlagged;

    static {
        RetryStrategy2 defaultStrategy;
        // The assignment inside the call keeps DEFAULT in a local, so the next line reuses the
        // same strategy.
        defaultNoFlag = new AudioFocusListener(defaultStrategy = RetryStrategy2.DEFAULT, false);
        defaultFlagged = new AudioFocusListener(defaultStrategy, true);
    }
}
