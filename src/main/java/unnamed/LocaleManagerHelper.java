/*
 * Casts the argument to android.app.LocaleManager and returns its application or system locales.
 * Any other object throws ClassCastException.
 */
package unnamed;

import android.app.LocaleManager;
import android.os.LocaleList;

public abstract class LocaleManagerHelper {
    public static LocaleList getApplicationLocales2(Object manager) {
        return ((LocaleManager) manager).getApplicationLocales();
    }

    public static LocaleList getSystemLocales2(Object manager) {
        return ((LocaleManager) manager).getSystemLocales();
    }
}
