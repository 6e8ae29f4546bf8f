/*
 * Dispatches an event by first queueing one event and subscriber pair for each subscriber, then
 * draining the queue and handing each pair to its subscriber's executor.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.Queues;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class QueueEventDispatcher extends EventDispatcher {

    /**
     * Shared across dispatch calls, so one call may drain pairs queued by another running at the
     * same time.
     */
    public final ConcurrentLinkedQueue queue = Queues.newConcurrentLinkedQueue();

    @Override
    public final void dispatch(Iterator it, Object event) {
        // A null event is rejected before anything is queued.
        Preconditions.checkNotNull(event);

        while (it.hasNext()) {
            this.queue.add(
                    new SubscriberEvent(event, (ConcurrentSubscriber) it.next()));
        }

        while (true) {
            SubscriberEvent queued = (SubscriberEvent) this.queue.poll();
            if (queued == null) {
                return;
            }
            ConcurrentSubscriber subscriber = queued.subscriber;
            Object queuedEvent = queued.event;
            // Delivery runs through the subscriber's executor, so the handler may run after
            // dispatch returns.
            subscriber.executor.execute(new SwitchRunnable(9, subscriber, queuedEvent));
        }

    }
}
