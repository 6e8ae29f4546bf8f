/*
 * Binder status callback that completes a TaskCompletionSource. A successful Status sets a result,
 * and any other Status sets an ApiException built from it.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusCallbackImpl extends IStatusCallback.Stub {
   public final TaskCompletionSource taskSource;

   public StatusCallbackImpl(TaskCompletionSource taskSource) {
      this.taskSource = taskSource;
   }

   @Override
   public void onResult(Status status) {
      // Completes the task at most once per source; a second completion attempt fails inside
      // TaskCompletionSource.
      TaskUtil.setResultOrApiException(status, this.taskSource);
   }
}
