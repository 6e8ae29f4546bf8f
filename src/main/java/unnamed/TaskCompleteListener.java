package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The end of a Play task the app only logs: kind 0 is the in-app review flow (Play tells nothing
 * of what the user did).
 */
public final class TaskCompleteListener implements OnCompleteListener {
    public final int kind;

    public TaskCompleteListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        AppLogger.log("LaunchCounter", "iard: review flow finished, successful=" + task.isSuccessful());
    }
}
