/*
 * Plain mutable holder of three flags and a priority, with no behaviour.
 */
package unnamed;

public final class TransitionState {
    public boolean active;
    public boolean enabled;
    public int priority;
    public boolean visible;
}
