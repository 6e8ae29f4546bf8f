/*
 * Adapts Google API results to a TaskCompletionSource. A failure Status becomes an ApiException on
 * the task. A delivered result is treated as a Status and handed to TaskUtil, which completes the
 * task with null on success or with an ApiException otherwise.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultHolder implements BaseImplementation.ResultHolder {
    public final TaskCompletionSource taskSource;

    public TaskResultHolder(TaskCompletionSource taskCompletionSource) {
        // The source is checked for null once here, so both callbacks can use it directly.
        Preconditions.checkNotNull(taskCompletionSource);
        this.taskSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder
    public final void setFailedResult(Status status) {
        // A null status returns early, leaving the task incomplete.
        if (status == null) {
            return;
        }
        ApiException apiException = new ApiException(status);
        this.taskSource.setException(apiException);
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder
    public final void setResult(Object obj) {
        // The result must be a Status, or this cast throws ClassCastException; on success the
        // task's value is null.
        TaskUtil.setResultOrApiException((Status) obj, null, this.taskSource);
    }
}
