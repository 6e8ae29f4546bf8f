/*
 * Parses language tags and decides whether two locales count as the same: equal locales match,
 * different languages never do, a pseudo-locale matches only itself, and otherwise scripts from
 * likely subtags decide.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleUtils {
    public static final Locale[] pseudoLocales = new Locale[]{new Locale("en", "XA"), new Locale("ar", "XB")};

    public static Locale parseLocale(String tag) {
        return Locale.forLanguageTag(tag);
    }

    public static boolean isSameLocale(Locale loc, Locale reference) {
        if (loc.equals(reference)) {
            return true;
        }
        if (!loc.getLanguage().equals(reference.getLanguage())) {
            return false;
        }
        Locale[] pseudo = pseudoLocales;
        for (Locale locale : pseudo) {
            if (locale.equals(loc)) {
                return false;
            }
        }
        for (Locale locale2 : pseudo) {
            if (locale2.equals(reference)) {
                return false;
            }
        }
        String loc_script = LocaleScripts.getScript(LocaleScripts.addLikelySubtags(LocaleScripts.forLocale(loc)));
        // With no script for loc, a loc without a region matches any reference, and otherwise the
        // regions must be equal.
        if (loc_script.isEmpty()) {
            String loc_region = loc.getCountry();
            if (loc_region.isEmpty() || loc_region.equals(reference.getCountry())) {
                return true;
            }
            return false;
        }
        // Both scripts come from likely subtags, so explicit and implied scripts compare alike.
        if (loc_script.equals(LocaleScripts.getScript(LocaleScripts.addLikelySubtags(LocaleScripts.forLocale(reference))))) {
            return true;
        }
        return false;
    }
}
