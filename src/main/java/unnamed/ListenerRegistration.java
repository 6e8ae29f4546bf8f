/*
 * Pairs a lifecycle with a change listener and registers the listener as an observer of that
 * lifecycle as soon as the pair is constructed.
 */
package unnamed;

public final class ListenerRegistration {
    public final Lifecycle registry;
    public ChangeListener listener;

    public ListenerRegistration(Lifecycle lifecycle, ChangeListener changeListener) {
        this.registry = lifecycle;
        this.listener = changeListener;
        lifecycle.addObserver(this.listener);
    }
}
