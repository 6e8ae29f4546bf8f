package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.Objects;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;

/**
 * Cases of the merged DispatchObserver that cannot compile: DialogFragment's own view observer
 * (kind 2; mShowsDialog, mDialog and FragmentManager.isLoggingEnabled are private or
 * package-private), Firebase's heartbeat update (kind 4; obfuscated internals of an SDK no registry
 * serves) and another version's list follow-up (kind 0; its UiTask is not the program's). They stay
 * here, out of the build. Nothing in the program builds a DispatchObserver of these kinds.
 */
final class DispatchObserverLibraryCases {
    public int kind;
    public Object target;

    public final void onChanged(Object object) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                List list = (List) object;
                EvdafenPlayerMainActivity mainActivity = EvdafenPlayerMainActivity.instance;
                Looper mainLooper = Looper.getMainLooper();
                // Posting to the main looper runs the follow-up on the UI thread, whatever thread
                // delivered the change.
                new Handler(mainLooper).post(new UiTask(8, this));
                return;
            }
            case 2: {
                LifecycleHolder lifecycleHolder = (LifecycleHolder) object;
                DialogFragment dialogFragment = (DialogFragment) target;
                // Only acts once a lifecycle holder is emitted and the fragment shows as a dialog.
                // Its view then becomes the dialog's content.
                if (lifecycleHolder != null && dialogFragment.mShowsDialog) {
                    View view = dialogFragment.requireView();
                    // A view that already has a parent sits in a container, which a dialog-style
                    // fragment cannot use, so this fails.
                    if (view.getParent() == null) {
                        if (dialogFragment.mDialog != null) {
                            if (FragmentManager.isLoggingEnabled(3)) {
                                Objects.toString(dialogFragment.mDialog);
                            }
                            dialogFragment.mDialog.setContentView(view);
                        }
                    } else {
                        ErrorHelper.fail("DialogFragment can not be attached to a container view");
                    }
                }
                return;
            }
            case 4: {
                Integer integer = (Integer) object;
                ((HeartbeatTimestamp) target).update();
                return;
            }
        }
    }
}
