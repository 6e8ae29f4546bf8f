/*
 * Static helpers that move locale lists between Android Configuration objects, the process default
 * and LocaleWrapper, converting each time through a language-tag string.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleUtils2 {
    public static void updateLocales(Configuration oldConfig, Configuration currentConfig, Configuration targetConfig) {
        LocaleList currLocale = oldConfig.getLocales();
        LocaleList newLocale = currentConfig.getLocales();
        // Only a change between oldConfig and currentConfig is copied; when the two lists are
        // equal, targetConfig is left untouched.
        if (!currLocale.equals(newLocale)) {
            targetConfig.setLocales(newLocale);
            // The single locale field is copied as well, so targetConfig's locale field matches
            // currentConfig's.
            targetConfig.locale = currentConfig.locale;
        }
    }

    public static LocaleWrapper getLocales(Configuration config) {
        LocaleList locales = config.getLocales();
        // The list is rebuilt from its comma-separated tag string, for example "en-US,fr-FR".
        return LocaleWrapper.forLanguageTags(locales.toLanguageTags());
    }

    public static void setDefaultLocale(LocaleWrapper localeWrapper) {
        LocaleList systemLocales = LocaleList.forLanguageTags(localeWrapper.wrapper.localeList.toLanguageTags());
        LocaleList.setDefault(systemLocales);
    }

    public static void setLocales(Configuration config, LocaleWrapper localeListWrapper) {
        config.setLocales(LocaleList.forLanguageTags(localeListWrapper.wrapper.localeList.toLanguageTags()));
    }
}
