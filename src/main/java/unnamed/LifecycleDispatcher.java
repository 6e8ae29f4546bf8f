/*
 * Delivers lifecycle events to one observer and tracks the state each event leads to.
 */
package unnamed;

import androidx.lifecycle.Lifecycle$Event;
import androidx.lifecycle.Lifecycle$State;

public final class LifecycleDispatcher {
    public LifecycleEventListener observer;
    public Lifecycle$State currentState;

    public final void dispatchEvent(final LifecycleHost lifecycleHost, final Lifecycle$Event lifecycle$Event) {
        final Lifecycle$State targetState = lifecycle$Event.a();
        final Lifecycle$State currentState = this.currentState;
        // Throws NullPointerException if no state was set before the first event.
        currentState.getClass();
        // While the observer runs, the state is the lower of the current and target states; only
        // after it returns does the state become the target.
        Lifecycle$State lifecycle$State;
        if (targetState.compareTo(currentState) < 0) {
            lifecycle$State = targetState;
        }
        else {
            lifecycle$State = currentState;
        }
        this.currentState = lifecycle$State;
        this.observer.onEvent(lifecycleHost, lifecycle$Event);
        this.currentState = targetState;
    }
}
