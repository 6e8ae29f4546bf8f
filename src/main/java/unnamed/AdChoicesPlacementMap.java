/*
 * Builds a lookup table once, at class load, that maps each AdChoicesPlacement ordinal to a switch
 * case number from 1 to 4. Slots for constants that are not listed stay 0.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;

// Ordinal lookup table for switches over AdChoicesPlacement.
public abstract class AdChoicesPlacementMap {
    public static final int[] $SwitchMap$com$google$android$libraries$ads$mobile$sdk$common$AdChoicesPlacement;

    static {
        // The table is sized by the enum's constant count at run time, so every ordinal is a valid
        // index.
        int[] table = new int[AdChoicesPlacement.values().length];
        // Each assignment has its own guard, so a constant missing at run time (NoSuchFieldError)
        // leaves only its slot at 0. For example, if BOTTOM_LEFT were absent, TOP_LEFT would still
        // map to 1 and TOP_RIGHT to 4.
        try {
            table[AdChoicesPlacement.TOP_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[AdChoicesPlacement.BOTTOM_LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[AdChoicesPlacement.BOTTOM_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[AdChoicesPlacement.TOP_RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$google$android$libraries$ads$mobile$sdk$common$AdChoicesPlacement = table;
    }
}
