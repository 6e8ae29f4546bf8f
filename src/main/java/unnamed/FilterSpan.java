package unnamed;

/**
 * A span that marks text a filter matched; it keeps what matched it.
 */
public final class FilterSpan {
    public final FilterContext context;

    public FilterSpan(FilterContext context) {
        this.context = context;
    }
}
