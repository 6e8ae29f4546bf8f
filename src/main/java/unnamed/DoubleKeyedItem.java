/*
 * Orders items by value alone through Double.compareTo, so order is ignored and NaN sorts after
 * every number.
 */
package unnamed;

public final class DoubleKeyedItem implements Comparable {
    public double value;
    public int order;

    @Override
    public final int compareTo(Object obj) {
        DoubleKeyedItem other = (DoubleKeyedItem) obj;
        return Double.valueOf(this.value).compareTo(other.value);
    }
}
