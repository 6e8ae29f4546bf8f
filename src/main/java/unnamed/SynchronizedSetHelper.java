/*
 * Updates an AggregateFutureState while holding that state's monitor, so each decrement and the
 * one-time set assignment happen atomically.
 */
package unnamed;

import com.google.common.util.concurrent.AggregateFutureState;

import java.util.Set;

public final class SynchronizedSetHelper extends FileUtils {
    @Override
    public final int countPending(AggregateFutureState state) {
        synchronized (state) {
            return --state.remaining;
        }
    }

    @Override
    public final void addPending(AggregateFutureState state, Set set) {
        synchronized (state) {
            // Keeps only the first set offered; later calls leave it unchanged.
            if (state.seenExceptions == null) {
                state.seenExceptions = set;
            }
        }
    }
}
