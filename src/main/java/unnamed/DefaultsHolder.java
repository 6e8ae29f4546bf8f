package unnamed;

public abstract class DefaultsHolder
{

    public static final int DEFAULT_MODE;

    static
    {
        // DEFAULT_MODE is always 0; the class holds no other state.
        DEFAULT_MODE = 0;
        // reading the field makes DefaultValues initialize first
        int defaults = DefaultValues.INDEX_NONE;
    }
}
