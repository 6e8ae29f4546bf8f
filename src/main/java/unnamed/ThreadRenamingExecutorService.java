/*
 * Wraps an executor service so that each task runs under a thread name taken from the supplier.
 * Callables.threadRenaming sets that name while the task runs and restores the old name
 * afterwards. Runnables and callables are wrapped the same way.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class ThreadRenamingExecutorService extends TaskWrappingExecutorService {
    public final Supplier supplier;

    public ThreadRenamingExecutorService(ExecutorService executorService, Supplier supplier) {
        super(executorService);
        this.supplier = supplier;
    }

    @Override
    public final Runnable wrapRunnable(Runnable runnable) {
        return Callables.threadRenaming(runnable, this.supplier);
    }

    @Override
    public final Callable wrapCallable(Callable callable) {
        return Callables.threadRenaming(callable, this.supplier);
    }

}
