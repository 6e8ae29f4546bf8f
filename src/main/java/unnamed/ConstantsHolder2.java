package unnamed;

public abstract class ConstantsHolder2 {
    public static final int DEFAULT_MODE;

    static {
        // DEFAULT_MODE is always 0; the class holds no other state.
        DEFAULT_MODE = 0;
        // reading the field makes NativeMemoryHolder initialize first
        int zero = NativeMemoryHolder.ZERO;
    }
}
