/*
 * Wraps every task handed to a delegate ExecutorService through the abstract wrapRunnable and
 * wrapCallable hooks before forwarding it. Lifecycle calls such as shutdown and awaitTermination
 * pass straight through. Bulk calls first turn the task collection into an immutable list of
 * wrapped callables. close shuts the delegate down and blocks until it terminates.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Delegates all calls to the delegate executor service, wrapping every task passed to it. */
public abstract class ForwardingExecutorService implements ExecutorService, AutoCloseable {

  /**
   * Checked non-null in the constructor; every call below ends up on this service.
   */
  public final ExecutorService delegate;

  public ForwardingExecutorService(ExecutorService delegate) {
    this.delegate = Preconditions.checkNotNull(delegate);
  }

  /**
   * Subclass hook applied to each callable before it reaches the delegate. wrapCallables adds its
   * result to an ImmutableList, which rejects null elements.
   */
  public abstract Callable wrapCallable(Callable task);

  @Override
  public final void execute(Runnable command) {
    delegate.execute(wrapRunnable(command));
  }

  public final ImmutableList wrapCallables(Collection tasks) {
    ImmutableList.Builder builder = ImmutableList.builder();
    // Keeps the collection's iteration order, so the futures from invokeAll line up with the
    // caller's tasks.
    for (Callable task : (Collection<Callable>) tasks) {
      builder.add(wrapCallable(task));
    }
    return builder.build();
  }

  public abstract Runnable wrapRunnable(Runnable command);

  @Override
  public final List invokeAll(Collection tasks) throws InterruptedException {
    return delegate.invokeAll(wrapCallables(tasks));
  }

  @Override
  public final List invokeAll(
      Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
    return delegate.invokeAll(wrapCallables(tasks), timeout, unit);
  }

  @Override
  public final Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
    return delegate.invokeAny(wrapCallables(tasks));
  }

  @Override
  public final Object invokeAny(Collection tasks, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return delegate.invokeAny(wrapCallables(tasks), timeout, unit);
  }

  @Override
  public final boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public final boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public final void shutdown() {
    delegate.shutdown();
  }

  @Override
  public final List shutdownNow() {
    // The list comes from the delegate, so it holds the tasks in their wrapped form, not the
    // caller's originals.
    return delegate.shutdownNow();
  }

  @Override
  public final Future submit(Callable task) {
    // Only this overload checks the task for null before wrapping; the others leave that to the
    // hook or to the delegate.
    Callable checkedTask = Preconditions.checkNotNull(task);
    Callable data = wrapCallable(checkedTask);
    return delegate.submit(data);
  }

  @Override
  public final Future submit(Runnable task) {
    return delegate.submit(wrapRunnable(task));
  }

  @Override
  public final Future submit(Runnable task, Object result) {
    return delegate.submit(wrapRunnable(task), result);
  }

  @Override
  public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return delegate.awaitTermination(timeout, unit);
  }

  /**
   * Shuts down and waits until terminated; on interruption forces shutdown once and restores the
   * interrupt flag afterwards. The common pool is never shut down.
   */
  @Override
  public void close() {
    // Compares by reference against the shared common pool instance.
    if ((ExecutorService) this != ForkJoinPool.commonPool()) {
      boolean terminated = isTerminated();
      if (!terminated) {
        shutdown();
        boolean interrupted = false;
        while (!terminated) {
          try {
            // Waits in one-day slices until the delegate reports termination.
            terminated = awaitTermination(1L, TimeUnit.DAYS);
          } catch (InterruptedException e) {
            // Only the first interruption forces shutdownNow; later ones just continue the wait.
            if (!interrupted) {
              shutdownNow();
              interrupted = true;
            }
          }
        }
        if (interrupted) {
          // The flag is set again only after termination, so the wait loop itself is not cut short
          // by it.
          Thread.currentThread().interrupt();
        }
      }
    }
  }
}
