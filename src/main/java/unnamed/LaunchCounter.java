package unnamed;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;

/**
 * The trigger of the in-app review prompt: the main screen counts its launches here, and from the
 * fifth launch on, until the review flow has run once (PREF_KEY_IAR_TRY_COUNT, which
 * SwitchingCallback kind 9 raises), Play's review flow is asked for.
 */
public final class LaunchCounter {
    public static final String KEY_LAUNCH_COUNT = "PREF_KEY_LAUNCH_COUNT";
    public static final int LAUNCHES_BEFORE_REVIEW = 5;

    private LaunchCounter() {
    }

    /** Counts one launch; true when the review flow was asked for. */
    public static boolean onLaunch(EvdafenPlayerMainActivity activity) {
        int launches = Prefs.getIntByKey(0, KEY_LAUNCH_COUNT) + 1;
        Prefs.setIntByKey(launches, KEY_LAUNCH_COUNT);
        if (launches < LAUNCHES_BEFORE_REVIEW || Prefs.getIntByKey(0, "PREF_KEY_IAR_TRY_COUNT") > 0) {
            return false;
        }
        AppLogger.log("LaunchCounter", "iard: request review flow, launches=" + launches);
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        reviewManager.requestReviewFlow().addOnCompleteListener(new SwitchingCallback(9, reviewManager, activity));
        return true;
    }
}
