/*
 * Lookup table from each java.math.RoundingMode to a case number 1 through 8, filled once at class
 * load, for switching on map[mode.ordinal()]; unassigned slots stay 0.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class RoundingModeSwitchMap {
    public static final int[] $SwitchMap$java$math$RoundingMode;

    static {
        int[] map = new int[RoundingMode.values().length];
        $SwitchMap$java$math$RoundingMode = map;
        try {
            // UNNECESSARY has ordinal 7, so map[7] becomes 1; HALF_EVEN, ordinal 6, ends up as
            // map[6] = 6. A missing constant leaves only its own slot at 0.
            map[RoundingMode.UNNECESSARY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[RoundingMode.FLOOR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[RoundingMode.CEILING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[RoundingMode.DOWN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[RoundingMode.UP.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[RoundingMode.HALF_EVEN.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[RoundingMode.HALF_UP.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[RoundingMode.HALF_DOWN.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
