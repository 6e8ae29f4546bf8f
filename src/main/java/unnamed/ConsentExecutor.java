/*
 * Runs submitted tasks one at a time on a single pooled thread made by a zzcx factory, with an
 * unbounded first-in, first-out queue. A task submitted from the thread held in workerThread runs
 * inline instead of being queued.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzcx;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConsentExecutor implements Executor {
  public final ThreadPoolExecutor executor;
  public final AtomicInteger threadCounter = new AtomicInteger(1);
  public WeakReference<Thread> workerThread = new WeakReference<>(null);

  public ConsentExecutor() {
    ThreadFactory threadFactory = new zzcx(this, "Google consent worker");
    LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    this.executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, workQueue, threadFactory);

    // Lets the only thread exit after 30 idle seconds, so no thread is kept while nothing is
    // queued. A new thread is made for the next task.
    this.executor.allowCoreThreadTimeOut(true);
  }

  @Override
  public final void execute(Runnable runnable) {
    // With one thread, a task queued from the worker itself would wait until the current task
    // ends, so it runs at once instead.
    if (Thread.currentThread() == workerThread.get()) {
      runnable.run();
    } else {
      executor.execute(runnable);
    }
  }
}
