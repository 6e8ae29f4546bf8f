package unnamed;

import java.util.ArrayDeque;
import java.util.function.Supplier;

/**
 * Every kind does the same: it makes an empty deque for a stream collector.
 */
public final class DequeFactory implements Supplier {
    public final int kind;

    public DequeFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return new ArrayDeque();
    }
}
