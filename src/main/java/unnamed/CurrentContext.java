/*
 * Gives each thread one ThreadContext, created on first request and kept in a thread-local for
 * reuse.
 */
package unnamed;

public abstract class CurrentContext {

  public static final ThreadLocal contexts = new ThreadLocal<>();

  public static ThreadContext forCurrentThread() {
    ThreadContext context = (ThreadContext) contexts.get();
    if (context == null) {
      context = new ThreadContextImpl(Thread.currentThread());
      contexts.set(context);
    }
    return context;
  }
}
