package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.LinearLayout;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;

/**
 * The mode decides the behaviour and what target and view must hold. A mismatched pair fails with
 * a ClassCastException.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter
{
    public final int mode;

    public final Object target;
    public final Object view;

    @Override
    public final void onAnimationEnd (Animator animator)
    {
        switch (mode)
        {
            // Mode 0 drops the finished animator from both the map and the running list.
            case 0:
                ((LinkedCallbackMap)view).remove(animator);
                ((Transition2)target).mCurrentAnimators.remove(animator);
                break;

            // Mode 1 hides the layout, then removes the "TutorialFragment" in a fragment
            // transaction.
            case 1:
            {
                ((LinearLayout)view).setVisibility(View.GONE);
                androidx.fragment.app.p p1 = ((EvdafenPlayerMainActivity)target).h();
                androidx.fragment.app.a a1 = new androidx.fragment.app.a(p1);
                a1.l(p1.B("TutorialFragment"));
                a1.g(false);
                break;
            }

            // Mode 2 hides the view, then starts the next AnimatorSet, chaining animations.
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
            case 0:
                ((Transition2)target).mCurrentAnimators.add(animator);
                break;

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

    /**
     * Mode 2 with the set as target and the view as view, the reverse of this constructor's
     * argument order.
     */
    public AnimationEndListener(View view, AnimatorSet animatorset)
    {
        this(2, animatorset, view);
    }
}
