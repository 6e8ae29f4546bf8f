package unnamed;

import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

/**
 * An AsyncCallable that calls a delegate {@link Callable} and returns an
 * {@link Futures#immediateFuture immediate future} of its result.
 */
public final class ImmediateAsyncCallable<O> implements AsyncCallable<O> {
  public final Callable<? extends O> callable;

  public ImmediateAsyncCallable(Callable<? extends O> callable) {
    this.callable = callable;
  }

  @Override
  public final ListenableFuture<O> call() throws Exception {
    // The delegate runs on the calling thread. Its exception is thrown from call rather than
    // wrapped in a failed future.
    return Futures.immediateFuture(callable.call());
  }

  @Override
  public final String toString() {
    // Describes itself by the delegate.
    return callable.toString();
  }
}
