/*
 * Reacts to the end of an animation in a way chosen by the mode given at construction. Mode 1
 * hides a LinearLayout and removes the fragment tagged "TutorialFragment" from the activity's
 * support fragment manager. Other modes hide a view and then start a follow-up AnimatorSet. The
 * two-argument constructor fixes mode 2 for that chained case.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.LinearLayout;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;

public final class AnimationEndListener extends AnimatorListenerAdapter
{
    /**
     * Selects the branch in onAnimationEnd, and with it the types that target and view are cast
     * to.
     */
    public final int mode;

    public final Object target;
    public final Object view;

    @Override
    public final void onAnimationEnd (Animator animator)
    {
        switch (mode)
        {
            // Mode 0 (androidx.transition's) is in AnimationEndListenerLibraryCases.

            case 1:
            {
                ((LinearLayout)view).setVisibility(View.GONE);
                androidx.fragment.app.FragmentManager p1 = ((EvdafenPlayerMainActivity)target).getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction a1 = p1.beginTransaction();
                a1.remove(p1.findFragmentByTag("TutorialFragment"));
                a1.commit();
                break;
            }

            // Here target must be an AnimatorSet and view a View, or the casts throw; the set
            // starts only after the view is gone, so one animation follows the other.
            default:
                ((View)view).setVisibility(View.GONE);
                ((AnimatorSet)target).start();
                break;
        }
    }

    @Override
    public void onAnimationStart (Animator animator)
    {
        switch (mode) {
            // Mode 0 (androidx.transition's) is in AnimationEndListenerLibraryCases.
            default:
                super.onAnimationStart(animator);
                break;
        }
    }

    public AnimationEndListener(int i, Object o, Object obj)
    {
        super();
        mode = i;
        target = o;
        view = obj;
    }

    public AnimationEndListener(View view, AnimatorSet animatorset)
    {
        this(2, animatorset, view);
    }
}
