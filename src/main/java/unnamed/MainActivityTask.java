package unnamed;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;

/**
 * Main-activity work; target is the activity or its player listener (DispatchTask kind 2). Kind 0
 * offers the in-app review while fewer than three were launched (PREF_KEY_IAR_TRY_COUNT), the
 * steps of SwitchingCallback kind 9; kind 1, after an effect changed, refreshes the control
 * buttons.
 */
public final class MainActivityTask implements Runnable {
    public final Object target;
    public final int kind;

    public MainActivityTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        EvdafenPlayerMainActivity activity = (EvdafenPlayerMainActivity) (target instanceof DispatchTask ? ((DispatchTask) target).target : target);
        if (activity.isFinishing()) {
            return;
        }
        switch (kind) {
            case 0: {
                if (Prefs.getIntByKey(0, "PREF_KEY_IAR_TRY_COUNT") < 3) {
                    ReviewManager reviewManager = ReviewManagerFactory.create(activity);
                    reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            reviewManager.launchReviewFlow(activity, (ReviewInfo) task.getResult());
                            Prefs.setIntByKey(Prefs.getIntByKey(0, "PREF_KEY_IAR_TRY_COUNT") + 1, "PREF_KEY_IAR_TRY_COUNT");
                        }
                    });
                }
                return;
            }
            default:
                activity.getPlayerControlFragment().refreshGrids();
        }
    }
}
