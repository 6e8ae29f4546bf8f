/*
 * Thread factory that names each new thread with one of two fixed prefixes, chosen by the
 * constructor flag, followed by a running counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory3 implements ThreadFactory {
    public final boolean useWorkManagerPrefix;
    public final AtomicInteger useWorkManagerPrefix2;

    public NamedThreadFactory3(boolean useWorkManagerPrefix) {
        this.useWorkManagerPrefix = useWorkManagerPrefix;
        this.useWorkManagerPrefix2 = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String prefix = useWorkManagerPrefix ? "WM.task-" : "androidx.work-";
        StringBuilder sb = new StringBuilder(prefix);
        // incrementAndGet numbers threads from 1 and stays unique per factory across threads,
        // giving "WM.task-1", "WM.task-2" and so on.
        sb.append(useWorkManagerPrefix2.incrementAndGet());
        Thread thread = new Thread(runnable, sb.toString());
        return thread;
    }
}
