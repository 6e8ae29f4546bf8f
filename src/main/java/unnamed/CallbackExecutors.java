/*
 * Builds one shared executor that runs callbacks one at a time on a single thread named
 * CallbackExecutor, created when the class loads.
 */
package unnamed;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.internal.common.zzf;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class CallbackExecutors {
    public static final ExecutorService CALLBACK_EXECUTOR;

    static {
        zzf.zza();
        NamedThreadFactory threadFactory = new NamedThreadFactory("CallbackExecutor");
        LinkedBlockingQueue<Runnable> runnableQueue = new LinkedBlockingQueue<>();
        TimeUnit unit = TimeUnit.SECONDS;
        // One core and one maximum thread with an unbounded queue, so tasks run in submission
        // order and the pool never grows.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 1, 60, unit, runnableQueue, threadFactory);
        // The lone thread may exit after 60 idle seconds; a new one starts with the next task.
        threadPool.allowCoreThreadTimeOut(true);
        // The wrapper stops callers from casting back to ThreadPoolExecutor to change the pool
        // settings.
        CALLBACK_EXECUTOR = Executors.unconfigurableExecutorService(threadPool);
    }
}
