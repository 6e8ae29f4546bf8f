/*
 * Adapts a plain Runnable to Crashlytics' BackgroundPriorityRunnable, so onRun just runs the
 * wrapped task on whichever thread executes it.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.BackgroundPriorityRunnable;

public final class BackgroundRunnableWrapper extends BackgroundPriorityRunnable {
  public final Runnable task;

  public BackgroundRunnableWrapper(Runnable task) {
    this.task = task;
  }

  @Override
  public void onRun() {
    task.run();
  }
}
