/*
 * A CharMatcher subclass whose only own behaviour is to report the text CharMatcher.none() from
 * toString.
 */
package unnamed;

public final class NoneMatcher extends BaseCharMatcher {
    public static final int ORDINAL = 0;
    public final String description;

    static {
        new NoneMatcher();
    }

    public NoneMatcher() {
        this.description = "CharMatcher.none()";
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.description;
    }
}
