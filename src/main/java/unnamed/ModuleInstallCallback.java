/*
 * Connects Play services module-install callbacks to a task. The variant fixed at construction
 * chooses the one response callback that completes the TaskCompletionSource, and the other three
 * callbacks defer to the zaa base class.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ModuleInstallCallback extends zaa {
    public final int variant;
    /**
     * Completed through trySetResultOrApiException, which sets the response as the result on a
     * successful status and fails the task with an ApiException otherwise.
     */
    public final TaskCompletionSource taskSource;

    public ModuleInstallCallback(int i, TaskCompletionSource taskCompletionSource) {
        super();
        this.variant = i;
        this.taskSource = taskCompletionSource;
    }

    @Override
    public void zab(Status status) {
        // Variant mapping: 0 is availability (zae), 1 is status only (zab), 2 is install (zad) and
        // 3 is install intent (zac). Any other value completes nothing here.
        int i = this.variant;
        if (i != 1) {
            super.zab(status);
        } else {
            // A status-only callback has no payload, so success leaves the task with a null
            // result.
            TaskUtil.trySetResultOrApiException(status, null, this.taskSource);
        }
    }

    @Override
    public void zac(Status status, ModuleInstallIntentResponse moduleInstallIntentResponse) {
        int i = this.variant;
        if (i != 3) {
            super.zac(status, moduleInstallIntentResponse);
        } else {
            TaskUtil.trySetResultOrApiException(status, moduleInstallIntentResponse, this.taskSource);
        }
    }

    @Override
    public void zad(Status status, ModuleInstallResponse moduleInstallResponse) {
        int i = this.variant;
        if (i != 2) {
            super.zad(status, moduleInstallResponse);
        } else {
            TaskUtil.trySetResultOrApiException(status, moduleInstallResponse, this.taskSource);
        }
    }

    @Override
    public void zae(Status status, ModuleAvailabilityResponse moduleAvailabilityResponse) {
        int i = this.variant;
        if (i != 0) {
            super.zae(status, moduleAvailabilityResponse);
        } else {
            TaskUtil.trySetResultOrApiException(status, moduleAvailabilityResponse, this.taskSource);
        }
    }
}
