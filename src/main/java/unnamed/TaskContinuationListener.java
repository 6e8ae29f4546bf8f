/*
 * Connects a finished Task to the ContinuationTask source. onComplete hands the task to the
 * executor inside a runnable whose type depends on kind. The success, failure and cancel callbacks
 * copy the outcome straight into source.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class TaskContinuationListener implements TaskCompletionListener, OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final int kind;
    public final Executor executor;
    public final Continuation continuation;
    public final ContinuationTask source;

    public TaskContinuationListener(Executor executor, Continuation continuation, ContinuationTask source, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }

    @Override
    public final void onComplete(Task task) {
        // kind 0 wraps the task in a TaskRunnable built with 17; any other kind uses
        // com.google.android.gms.tasks.a. In both cases the executor decides the thread.
        switch (this.kind) {
            case 0:
                Runnable taskRunnable = new TaskRunnable(17, this, task, false);
                this.executor.execute(taskRunnable);
                return;
            default:
                Runnable newCallable = new com.google.android.gms.tasks.a(this, task, 0);
                this.executor.execute(newCallable);
                return;
        }
    }

    @Override
    public final void onCanceled() {
        // onCanceled, onFailure and onSuccess each settle source directly on the calling thread,
        // without the executor.
        this.source.setCanceled();
    }

    @Override
    public final void onFailure(Exception exc) {
        this.source.setException(exc);
    }

    @Override
    public final void zzc() {
        // Both kinds throw UnsupportedOperationException, so zzc must not be called on this
        // listener.
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        this.source.setResult(obj);
    }
}
