package unnamed;

/**
 * Predicate on {@link FilterTarget} items.
 */
public interface TrackFilter {
	/**
	 * Returns true for items that pass the filter.
	 */
	boolean accept(FilterTarget item);
}
