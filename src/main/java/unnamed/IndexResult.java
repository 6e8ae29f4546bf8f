package unnamed;

/**
 * The index found by a track lookup.
 */
public final class IndexResult {
    public int index;
}
