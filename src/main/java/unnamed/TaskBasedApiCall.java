/*
 * Runs an API call through the abstract zac method and turns its failures into exceptions on the
 * task source, so callers see outcomes through the task. RemoteExceptions become an ApiException
 * built from a Status, while runtime exceptions pass through unwrapped.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zac;
import com.google.android.gms.common.api.internal.zai;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Base class for an API call which reports its result through a {@link TaskCompletionSource}.
 */
public abstract class TaskBasedApiCall extends zac {
    protected final TaskCompletionSource taskSource;

    public abstract void zac(zabq apiClient) throws RemoteException;

    public TaskBasedApiCall(int i, TaskCompletionSource taskCompletionSource) {
        super(i);
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zaf(zabq apiClient) throws DeadObjectException {
        // A DeadObjectException fails the task and is rethrown to the caller; any other
        // RemoteException only fails the task.
        try {
            zac(apiClient);
        } catch (DeadObjectException e) {
            zad(zai.zah(e));
            throw e;
        } catch (RemoteException e2) {
            zad(zai.zah(e2));
        } catch (RuntimeException e3) {
            // Runtime exceptions fail the task with the raw exception, not wrapped in an
            // ApiException.
            taskSource.trySetException(e3);
        }
    }

    @Override
    public final void zae(Exception exc) {
        // trySetException leaves an already completed task unchanged, so a failure reported after
        // a result is ignored.
        taskSource.trySetException(exc);
    }

    @Override
    public final void zad(Status status) {
        ApiException apiException = new ApiException(status);
        taskSource.trySetException(apiException);
    }
}
