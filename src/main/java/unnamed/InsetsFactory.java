/*
 * Builds android.graphics.Insets from left, top, right and bottom values through Insets.of.
 */
package unnamed;

import android.graphics.Insets;

public abstract class InsetsFactory {
    public static Insets of(int i, int i2, int i3, int i4) {
        Insets of;
        of = Insets.of(i, i2, i3, i4);
        return of;
    }
}
