package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import jp.ne.telriro.ccice.evdafen.TutorialFragment;

/**
 * Repeats the tutorial pointer's bounce: when the set ends, it starts again, as long as it is still
 * the fragment's current animation.
 */
public final class PlaybackHolder extends AnimatorListenerAdapter {
    public final TutorialFragment fragment;
    public final AnimatorSet animatorSet;

    public PlaybackHolder(TutorialFragment fragment, AnimatorSet animatorSet) {
        this.fragment = fragment;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (fragment.animatorSet == animatorSet && fragment.popupWindow != null) {
            animatorSet.start();
        }
    }
}
