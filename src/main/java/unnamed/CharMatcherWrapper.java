/*
 * Hands a CharMatcher to the NegatedMatcher constructor, and precomputed() returns this same
 * object.
 */
package unnamed;

import com.google.common.base.CharMatcher;

public class CharMatcherWrapper extends NegatedMatcher {
    @Override
    public final CharMatcher precomputed() {
        return this;
    }

    public CharMatcherWrapper(CharMatcher charMatcher) {
        super(charMatcher);
    }
}
