package unnamed;

/**
 * DEFAULT_MODE is fixed at 0. Loading this class also initializes ConstantHolder.
 */
public abstract class AudioConstants {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        // reading the value makes sure ConstantHolder is initialized
        int holderValue = ConstantHolder.value;
    }
}
