package unnamed;

import java.util.ArrayDeque;
import java.util.function.BiConsumer;

/**
 * Every kind does the same: it puts the item at the front of the deque, so the collected deque
 * holds the stream in reverse order.
 */
public final class DequeAccumulator implements BiConsumer {
    public final int kind;

    public DequeAccumulator(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object deque, Object item) {
        ((ArrayDeque) deque).addFirst(item);
    }
}
