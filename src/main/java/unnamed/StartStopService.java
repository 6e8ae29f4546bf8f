/*
 * A Guava service with no work of its own: start and stop report completion at once, so it moves
 * straight through its states.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractService;

public final class StartStopService extends AbstractService {
    @Override // com.google.common.util.concurrent.AbstractService
    public final void doStart() {
        notifyStarted();
    }

    @Override // com.google.common.util.concurrent.AbstractService
    public final void doStop() {
        notifyStopped();
    }
}
