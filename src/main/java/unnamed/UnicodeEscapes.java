/*
 * Shares one compiled regex for backslash-u escapes with exactly four hex digits.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class UnicodeEscapes {
    public static final Pattern UNICODE_ESCAPE_PATTERN = Pattern.compile("\\\\u[0-9a-fA-F]{4}");
}
