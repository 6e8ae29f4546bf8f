/*
 * Completion task that runs its stored callback when it completes. The superclass receives the
 * value 1 and the TaskCompletionSource.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCompletionRunner extends CompletionTask {
    public final CompatComponentHolder callback;

    public TaskCompletionRunner(TaskCompletionSource source, CompatComponentHolder callback) {
        super(1, source);
        this.callback = callback;
    }

    @Override
    public final void complete() {
        this.callback.invoke();

    }
}
