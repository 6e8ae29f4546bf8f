/*
 * Subclass of TimedBase that adds one mutable timestamp field.
 */
package unnamed;

public final class TimestampedItem extends TimedBase {
    public long timestamp;
}
