package unnamed;

/**
 * Makes the spans a text filter adds; TaskDispatcher's filter only needs one to be set.
 */
public interface SpanFactory {
}
