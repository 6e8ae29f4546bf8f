/*
 * Adds pause control to a forwarding scheduled executor. The constructor hands both the pausable
 * executor and the scheduled executor to ForwardingScheduledExecutor and also keeps the pausable
 * one. Pause, resume and isPaused go to that pausable executor. Periodic scheduling is refused.
 */
package unnamed;

import com.google.firebase.concurrent.PausableExecutorService;
import com.google.firebase.concurrent.PausableScheduledExecutorService;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class PausableScheduledExecutorWrapper extends ForwardingScheduledExecutor
    implements PausableScheduledExecutorService {

  /**
   * Kept apart from the superclass so the pause methods can reach it directly.
   */
  public final PausableExecutorService pausableExecutor;

  public PausableScheduledExecutorWrapper(
      PausableExecutorService pausableExecutor, ScheduledExecutorService scheduledExecutorService) {
    super(pausableExecutor, scheduledExecutorService);
    this.pausableExecutor = pausableExecutor;
  }

  @Override
  public final void pause() {
    this.pausableExecutor.pause();
  }

  @Override
  public final void resume() {
    this.pausableExecutor.resume();
  }

  @Override
  public final boolean isPaused() {
    return this.pausableExecutor.isPaused();
  }

  /**
   * Both periodic methods throw UnsupportedOperationException, so callers are limited to one-shot
   * scheduling.
   */
  @Override
  public final ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
     throw new UnsupportedOperationException();
  }

  @Override
  public final ScheduledFuture<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
    throw new UnsupportedOperationException();
  }
}
