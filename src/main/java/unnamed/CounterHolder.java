/*
 * Holds a single mutable int count that starts at zero.
 */
package unnamed;

public final class CounterHolder {
    public int count = 0;
}
