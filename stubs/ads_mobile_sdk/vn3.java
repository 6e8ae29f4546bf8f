// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (not served by any
// registry): the UTF-8 length count that unnamed/FileUtils.encodedLength calls.
package ads_mobile_sdk;

import java.nio.charset.StandardCharsets;

public final class vn3 {
    /** The bytes that text needs in UTF-8 beyond one per char, counted from index start. */
    public static int a(int start, String text) throws un3 {
        String rest = text.substring(start);
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            if (Character.isHighSurrogate(c) && (i + 1 == rest.length() || !Character.isLowSurrogate(rest.charAt(i + 1)))
                    || Character.isLowSurrogate(c) && (i == 0 || !Character.isHighSurrogate(rest.charAt(i - 1)))) {
                throw new un3(start + i);
            }
        }
        return rest.getBytes(StandardCharsets.UTF_8).length - rest.length();
    }
}
