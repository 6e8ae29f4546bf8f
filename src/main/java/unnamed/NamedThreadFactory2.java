/*
 * Creates threads through a delegate ThreadFactory, then applies the optional settings given at
 * construction. These are a numbered name, a daemon flag, a priority and an uncaught-exception
 * handler. A null setting leaves the delegate's value on the thread.
 */
package unnamed;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.Objects;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String nameFormat;
    public final AtomicLong count;
    public final Boolean daemon;
    public final Integer priority;
    public final Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    public NamedThreadFactory2(ThreadFactory delegate, String nameFormat, AtomicLong count, Boolean daemon, Integer priority, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.delegate = delegate;
        this.nameFormat = nameFormat;
        this.count = count;
        this.daemon = daemon;
        this.priority = priority;
        this.uncaughtExceptionHandler = uncaughtExceptionHandler;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = delegate.newThread(runnable);
        // A delegate that returns null fails here with NullPointerException before any setting is
        // applied.
        Objects.requireNonNull(thread);
        String format = nameFormat;
        if (format != null) {
            Object[] args = new Object[1];
            AtomicLong counter = count;
            Objects.requireNonNull(counter);
            // getAndIncrement gives each named thread the next number, even across concurrent
            // calls. With count at 0 and a format of "worker-%d", the first thread is worker-0 and
            // the next worker-1.
            args[0] = counter.getAndIncrement();
            thread.setName(ThreadFactoryBuilder.format(format, args));
        }

        Boolean isDaemon = daemon;
        if (isDaemon != null) {
            thread.setDaemon(isDaemon);
        }

        Integer threadPriority = priority;
        if (threadPriority != null) {
            // Thread.setPriority rejects values outside the thread priority range with
            // IllegalArgumentException.
            thread.setPriority(threadPriority);
        }

        Thread.UncaughtExceptionHandler handler = uncaughtExceptionHandler;
        if (handler != null) {
            thread.setUncaughtExceptionHandler(handler);
        }
        return thread;
    }
}
