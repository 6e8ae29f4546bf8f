/*
 * Switch table indexed by k71 ordinal: ordinal 2 maps to case 1, ordinal 1 to case 2, and every
 * other ordinal stays 0.
 */
package unnamed;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$ads_mobile_sdk$k71;

    static {
        int[] map = new int[ads_mobile_sdk.k71.values().length];
        try {
            map[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ads_mobile_sdk$k71 = map;
    }
}
