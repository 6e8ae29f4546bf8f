/*
 * Matches exactly one char by ==, and prints itself as a CharMatcher.is expression with that char
 * written as a four-digit unicode escape.
 */
package unnamed;

public final class SingleCharMatcher extends CharMatcherBase {
    public final char character;

    public SingleCharMatcher(char c) {
        this.character = c;
    }

    @Override
    public final boolean matches(char c) {
        return c == this.character;
    }

    @Override
    public final String toString() {
        char[] tmp = "\\u".toCharArray();
        char[] ret = new char[6];
        System.arraycopy(tmp, 0, ret, 0, 2);
        int cc = this.character;
        for (int i = 0; i < 4; i++) {
            ret[5 - i] = "0123456789ABCDEF".charAt(cc & 15);
            cc >>= 4;
        }
        String description = String.copyValueOf(ret);
        int length = description.length();
        // 18 is the length of the fixed text: 16 for "CharMatcher.is('" plus 2 for "')".
        StringBuilder append = new StringBuilder(length + 18).append("CharMatcher.is('").append(description).append("')");
        String returnValue = append.toString();
        return returnValue;
    }
}
