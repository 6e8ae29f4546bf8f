/*
 * Routes three unrelated callbacks through one object that holds two captured values. A boolean
 * change builds a dialog reporting restore success or failure, whose yes button hands the first
 * activity to a FinishActivityListener. A preference click opens one of two confirmation dialogs,
 * picked by the SDK level. A completed task of kind 9 launches the review flow with the retrieved
 * ReviewInfo and bumps a stored attempt counter. On failure it logs the ReviewException code, or
 * reports any thrown exception to Crashlytics.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Build;

import androidx.preference.Preference;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;
import jp.ne.telriro.ccice.evdafen.ui.preference.AboutTranslateFragment;

/**
 * Single callback object behind many interfaces. kind picks the branch in methods that switch on
 * it; first and second hold two captured values whose types depend on the interface and kind.
 * Methods that don't switch cast both fields unconditionally, so wrong types only fail with
 * ClassCastException when that method runs. The program's uses are the restore result (kind 13),
 * the translation credits' click (kind 1) and the in-app review prompt (kind 9); the library members
 * and interfaces are in SwitchingCallbackLibraryCases, out of the build.
 */
public final class SwitchingCallback implements OnCompleteListener, Preference.OnPreferenceClickListener, BooleanListener {
    /**
     * Only onComplete reads kind; the other two callbacks run the same way for every kind.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchingCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public void onChanged(boolean z) {
        SimpleProcessingActivity simpleProcessingActivity = (SimpleProcessingActivity) this.first;
        // The second activity supplies the dialog's context, while the first is handed to the yes
        // button's listener.
        SimpleProcessingActivity simpleProcessingActivity2 = (SimpleProcessingActivity) this.second;
        int i = SimpleProcessingActivity.DEFAULT_VALUE;
        // setCancelable(false) stops back presses and outside taps from dismissing, so the yes
        // button is the only way out.
        new AlertDialog.Builder(simpleProcessingActivity2).setTitle(R.string.restoring).setMessage(z ? R.string.restoring_success_message : R.string.restoring_error_message).setPositiveButton(R.string.yes, new FinishActivityListener(simpleProcessingActivity, 0)).setCancelable(false).show();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AboutTranslateFragment aboutTranslateFragment = (AboutTranslateFragment) this.first;
        Preference preference2 = (Preference) this.second;
        // SDK 33 and above gets a settings dialog whose button uses ActionClickListener2; older
        // releases get a link dialog whose listener also receives the preference.
        if (Build.VERSION.SDK_INT >= 33) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(aboutTranslateFragment.requireActivity());
            alertDialogBuilder.setTitle(R.string.open_about_app_detail);
            alertDialogBuilder.setMessage(R.string.dispose_about_app_detail);
            alertDialogBuilder.setNegativeButton(R.string.cancel, null);
            alertDialogBuilder.setPositiveButton(aboutTranslateFragment.getString(R.string.open_settings), new ActionClickListener2(0, aboutTranslateFragment));
            alertDialogBuilder.show();
        } else {
            AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(aboutTranslateFragment.requireActivity());
            alertDialogBuilder2.setTitle(R.string.open_link);
            alertDialogBuilder2.setMessage(R.string.dispose_about_link);
            alertDialogBuilder2.setPositiveButton(R.string.yes, new DialogActionListener(0, aboutTranslateFragment, preference2));
            alertDialogBuilder2.setNegativeButton(R.string.cancel, null);
            alertDialogBuilder2.show();
        }
        // Returning true reports the click as handled on both branches.
        return true;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // kind 9 runs the in-app review flow; other kinds do nothing here.
        switch (this.kind) {
            case 9:
                ReviewManager reviewManager = (ReviewManager) this.first;
                EvdafenPlayerMainActivity evdafenPlayerMainActivity = (EvdafenPlayerMainActivity) this.second;
                // getClass() serves as a null check: a null task throws here, before the try
                // block, so that exception is not reported to Crashlytics.
                task.getClass();
                try {
                    if (task.isSuccessful()) {
                        Task<Void> launchReviewFlow = reviewManager.launchReviewFlow(evdafenPlayerMainActivity, (ReviewInfo) task.getResult());
                        launchReviewFlow.getClass();
                        AppLogger.log("LaunchCounter", "iard: run iar");
                        ExecutorService executorService = AppContext.executor;
                        // The listener is attached after the launch call; this code never inspects
                        // the flow's outcome.
                        launchReviewFlow.addOnCompleteListener(new TaskCompleteListener(0));
                        // Read-modify-write with default 0, so the first recorded attempt stores
                        // 1; the value comes before the key in both calls.
                        Prefs.setIntByKey(Prefs.getIntByKey(0, "PREF_KEY_IAR_TRY_COUNT") + 1, "PREF_KEY_IAR_TRY_COUNT");
                        return;
                    }
                    // Failures that are not ReviewException instances end here without any log
                    // entry.
                    if (task.getException() instanceof ReviewException) {
                        Exception exception = task.getException();
                        exception.getClass();
                        AppLogger.log("LaunchCounter", "iard: error " + ((ReviewException) exception).getErrorCode());
                        return;
                    }
                    return;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                }
        }
    }
}
