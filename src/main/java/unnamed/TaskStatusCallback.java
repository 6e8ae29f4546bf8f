/*
 * Completes a TaskCompletionSource from a Status. TaskUtil sets a null result on success or an
 * ApiException on failure, and the try-variant does not throw if the task is already complete.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskStatusCallback extends IStatusCallback.Stub {

    public final TaskCompletionSource taskSource;

    public TaskStatusCallback(TaskCompletionSource taskCompletionSource) {
        taskSource = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status) {
        TaskUtil.trySetResultOrApiException(status, null, taskSource);
    }
}
