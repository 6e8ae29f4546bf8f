/*
 * Sets a ThemedSpinnerAdapter's drop-down theme only when it differs from the current one.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.ThemedSpinnerAdapter;

import java.util.Objects;

public abstract class SpinnerThemeHelper {
    public static void applyDropDownTheme(ThemedSpinnerAdapter adapter, Resources.Theme theme) {
        // Objects.equals treats two nulls as equal and never throws on null, so a null theme on an
        // adapter without one leaves it untouched.
        if(!Objects.equals(adapter.getDropDownViewTheme(), theme)) {
            adapter.setDropDownViewTheme(theme);
        }
    }
}
