package unnamed;

/**
 * What a text filter matched (TaskDispatcher's span filter); flags bit 4 means the text is taken
 * as it is.
 */
public final class FilterContext {
    public int flags;
}
