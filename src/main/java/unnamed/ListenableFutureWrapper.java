/*
 * Presents any ListenableFuture as a Guava FluentFuture by forwarding each call to the wrapped
 * future: listeners, cancellation, both get variants and toString. Results and state are therefore
 * exactly those of the delegate.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FluentFuture;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ListenableFutureWrapper<V> extends FluentFuture<V> {
    public final ListenableFuture<V> delegate;

    public ListenableFutureWrapper(ListenableFuture<V> listenableFuture) {
        // A null future fails here with NullPointerException rather than on first use.
        delegate = Preconditions.checkNotNull(listenableFuture);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean z) {
        // Cancelling the wrapper cancels the wrapped future itself, so other holders of that
        // future see it cancelled too.
        return delegate.cancel(z);
    }

    @Override
    public final V get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }

    @Override
    public final V get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(j, timeUnit);
    }
}
