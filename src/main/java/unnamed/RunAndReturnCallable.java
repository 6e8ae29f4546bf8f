/*
 * Wraps a Runnable as a Callable. call runs the task and returns the result given at construction,
 * and both branches behave the same for any kind. An exception thrown by the task goes to the
 * caller.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RunAndReturnCallable implements Callable {
    public final int kind;
    public final Runnable task;
    public final Object result;

    public RunAndReturnCallable(Runnable runnable, Object obj, int i) {
        this.kind = i;
        this.task = runnable;
        this.result = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                this.task.run();
                return this.result;
            default:
                this.task.run();
                return this.result;
        }
    }
}
