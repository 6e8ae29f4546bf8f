/*
 * Tracks the keys of the items that a subclass's matches predicate accepts, and stays registered
 * as a listener on its owner StateSource while any item matches. The first listener added makes
 * the owner read its initial state and start tracking, and each newly registered tracker copies
 * the owner's current state. dispatch then tells the dispatcher's callback which keys are matched.
 * If the state is null or isStale says so, it reports all keys as unmatched instead.
 */
package unnamed;

import java.util.ArrayList;

public abstract class SubscriptionTracker {
    /**
     * May be null, in which case dispatch reports nothing.
     */
    public ConstraintsDispatcher dispatcher;
    public final ArrayList matchedKeys;
    public Object state;
    public final StateSource owner;

    public SubscriptionTracker(StateSource owner){
        this.matchedKeys = new ArrayList<>();
        this.owner = owner;
    }

    public final void subscribe(Iterable globalStates){
        // Cleared first, so repeated calls replace the keys rather than append to them.
        matchedKeys.clear();
        for(Item item : (Iterable<Item>) globalStates){
            if(this.matches(item)){
                matchedKeys.add(item.key);
            }
        }
        if(matchedKeys.isEmpty()){
            // With no matching items the tracker detaches from the owner, and the dispatch below
            // returns at once because the list is empty.
            owner.removeListener(this);
        } else {
            synchronized (owner.lock) {
                // The work below runs only when add reports a new registration.
                if (owner.listeners.add(this)) {
                    // The first listener starts the source and reads its initial state.
                    if (owner.listeners.size() == 1) {
                        owner.currentState = owner.getInitialState();
                        Logger2 logger = Logger2.get();
                        int logTag = StateSource.logTag;
                        String.format(
                                "%s: initial state = %s", new Object[]{
                                        owner.getClass().getSimpleName(), owner.currentState
                                });
                        logger.log();
                        owner.startTracking();
                    }
                    this.state = owner.currentState;
                    this.dispatch(this.dispatcher, this.state);
                }
            }
        }
        this.dispatch(dispatcher, state);

    }

    public abstract boolean isStale(Object state);

    public final void dispatch(ConstraintsDispatcher dispatcher, Object state){
        if(!matchedKeys.isEmpty() && dispatcher != null){
            if(state != null && !this.isStale(state)){
                synchronized (dispatcher.lock) {
                    // Only the keys the dispatcher accepts are reported as matched.
                    ArrayList matched = new ArrayList<>();
                    // Example: with keys [a, b, c] and only b accepted, the callback gets
                    // onKeysMatched([b]).
                    int size = this.matchedKeys.size();
                    int i = 0;
                    while (i < size) {
                        String key = (String) this.matchedKeys.get(i);
                        i++;
                        if (dispatcher.accepts(key)) {
                            Logger2 logger = Logger2.get();
                            int logTag = ConstraintsDispatcher.logTag;
                            logger.log();
                            matched.add(key);
                        }
                    }
                    KeysCallback callback = dispatcher.callback;
                    if (callback != null) {
                        callback.onKeysMatched(matched);
                    }
                }
            } else {
                synchronized (dispatcher.lock) {
                    KeysCallback callback = dispatcher.callback;
                    if (callback != null) {
                        // Receives the tracker's own list, which the next call to subscribe
                        // clears.
                        callback.onKeysUnmatched(this.matchedKeys);
                    }
                }
            }
        }
    }

    public abstract boolean matches(Item state);
}
