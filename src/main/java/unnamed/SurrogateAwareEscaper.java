/*
 * Adapts a per-char escaper to code-point escaping. Code points in the Basic Multilingual Plane go
 * straight to the delegate. Supplementary ones are split into a surrogate pair, and each half is
 * escaped separately. A null from the delegate means the char stays unchanged.
 */
package unnamed;

import com.google.common.escape.CharEscaper;
import com.google.common.escape.UnicodeEscaper;

public final class SurrogateAwareEscaper extends UnicodeEscaper {
    public final CharEscaper delegate;

    public SurrogateAwareEscaper(CharEscaper charEscaper) {
        this.delegate = charEscaper;
    }

    // Escapes supplementary code points by escaping each half of the surrogate pair.
    @Override
    public final char[] escape(int codePoint) {
        CharEscaper charEscaper = this.delegate;
        // 65536 is the first supplementary code point, so anything smaller fits in one char.
        if (codePoint < 65536) {
            return charEscaper.escape((char)codePoint);
        }
        char[] surrogates = new char[2];
        Character.toChars(codePoint, surrogates, 0);
        char[] escapedHigh = charEscaper.escape(surrogates[0]);
        char[] escapedLow = charEscaper.escape(surrogates[1]);
        if (escapedHigh == null && escapedLow == null) {
            return null;
        }

        // A half with no escape takes one slot for its raw char. For example, if only the high
        // half escapes to 6 chars, the result has 7: those 6, then the raw low surrogate at index
        // 6.
        int highLength = escapedHigh != null ? escapedHigh.length : 1;
        char[] result = new char[highLength + (escapedLow != null ? escapedLow.length : 1)];
        if (escapedHigh != null) {
            for (int i2 = 0; i2 < escapedHigh.length; i2++) {
                result[i2] = escapedHigh[i2];
            }
        } else {
            result[0] = surrogates[0];
        }
        if (escapedLow != null) {
            for (int i3 = 0; i3 < escapedLow.length; i3++) {
                result[highLength + i3] = escapedLow[i3];
            }
        } else {
            result[highLength] = surrogates[1];
        }
        return result;
    }
}
