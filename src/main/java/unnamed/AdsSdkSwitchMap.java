/*
 * Builds a table that maps the first two ordinals of the enum to switch case numbers 1 and 2;
 * every other ordinal stays 0.
 */
package unnamed;

/**
 * Ordinal lookup table for switches over {@code ads_mobile_sdk.gt1}.
 */
public abstract class AdsSdkSwitchMap {
    public static final int[] $SwitchMap$ads_mobile_sdk$gt1;

    static {
        int[] iArr = new int[ads_mobile_sdk.gt1.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ads_mobile_sdk$gt1 = iArr;
    }
}
