/*
 * Builds a switch table over the s23 enum: slot 1 yields case 1, slot 2 yields case 2, and every
 * other slot stays 0.
 */
package unnamed;

public abstract class AdSizeSwitchMap {
    public static final int[] $SwitchMap$ads_mobile_sdk$s23;

    static {
        int[] map = new int[ads_mobile_sdk.s23.values().length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ads_mobile_sdk$s23 = map;
    }
}
