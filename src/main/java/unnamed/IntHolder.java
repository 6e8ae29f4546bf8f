/*
 * Mutable box for a single int, starting at 0, that callers read and update in place.
 */
package unnamed;

public final class IntHolder {
    public int value;
}
