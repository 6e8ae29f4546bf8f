package unnamed;

public abstract class AdsSdkSwitchMap {
    public static final int[] $SwitchMap$ads_mobile_sdk$gt1;

    static {
        // Only ordinal 0 maps to case 1; every other ordinal stays 0.
        int[] iArr = new int[ads_mobile_sdk.gt1.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ads_mobile_sdk$gt1 = iArr;
    }
}
