package unnamed;

import android.animation.Animator;

/**
 * Library case of the merged AnimationEndListener that cannot compile: mode 0 is androidx.transition's
 * own animator listener (Transition's running-animator bookkeeping), on its package-private
 * mCurrentAnimators and the running-animators map, types (Transition2, LinkedCallbackMap) that no
 * file holds. It stays here, out of the build; the README lists this file. The program builds
 * AnimationEndListener with modes 1 and 2 only.
 */
final class AnimationEndListenerLibraryCases {
    public final void onAnimationEnd (Animator animator)
    {
        switch (mode)
        {
            // Mode 0 drops the finished animator from both the map and the running list.
            case 0:
                ((LinkedCallbackMap)view).remove(animator);
                ((Transition2)target).mCurrentAnimators.remove(animator);
                break;
        }
    }

    public void onAnimationStart (Animator animator)
    {
        switch (mode) {
            case 0:
                ((Transition2)target).mCurrentAnimators.add(animator);
                break;
        }
    }
}
