/*
 * Static helpers that read a Configuration's LocaleList or replace it with the list held inside a
 * LocaleListWrapper's impl.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleListUtils {
    public static LocaleList getLocales(Configuration config) {
        return config.getLocales();
    }

    public static void setLocales(Configuration config, LocaleListWrapper value) {
        config.setLocales(value.impl.localeList);
    }
}
