/*
 * Fades views in and out as a visibility transition. The start capture records each view's
 * transition alpha under "android:fade:transitionAlpha", and the appear and disappear hooks read
 * it back to pick the starting alpha. createFadeAnimator then sets that alpha at once and animates
 * to the end alpha, attaching listeners to both the animator and the transition.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class FadeTransition extends VisibilityTransition
{

    public FadeTransition ()
    {
    }

    /**
     * Passes the mode on to the parent transition's setMode.
     */
    public FadeTransition (int i)
    {
        setMode (i);
    }

    @Override
    public final void captureStartValues (TransitionValues transitionvalues)
    {
        super.captureStartValues (transitionvalues);
        transitionvalues.values.put("android:fade:transitionAlpha", Float.valueOf(TransitionViewHelper.impl.getTransitionAlpha(transitionvalues.view)));
    }

    public final ObjectAnimator createFadeAnimator (View view, float f, float f1)
    {
        // Equal start and end alpha leave nothing to animate, so null is returned and no listeners
        // are added.
        if (f == f1)
        {
            return null;
        } else
        {
            TransitionViewHelper.impl.setTransitionAlpha(view, f);
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(view, TransitionViewHelper.TRANSITION_ALPHA, new float[] {
                f1
            });
            objectanimator.addListener(new FadeListener(view));
            addListener(new TransitionCallbackAdapter(0, view));
            return objectanimator;
        }
    }

    @Override
    public final Animator onAppear (ViewGroup viewgroup, View view, TransitionValues transitionvalues, TransitionValues transitionvalues1)
    {
        float f = 0.0F;
        float f1 = 0.0F;
        if (transitionvalues != null)
        {
            Float float1 = (Float)transitionvalues.values.get("android:fade:transitionAlpha");
            if (float1 != null)
            {
                f1 = float1.floatValue();
            }
        }
        // A captured alpha of 1 would equal the end value and yield no animator, so the fade
        // starts from 0 instead; for example, a captured 0.4 fades in from 0.4, while 1.0 fades in
        // from 0.
        if (f1 != 1.0F)
        {
            f = f1;
        }
        return createFadeAnimator(view, f, 1.0F);
    }

    @Override
    public final Animator onDisappear (ViewGroup viewgroup, View view, TransitionValues transitionvalues, TransitionValues transitionvalues1)
    {
        TransitionViewHelper.impl.getClass();
        // With no alpha entry, the view counts as fully opaque, so the fade runs from 1 to 0.
        Float float1 = (Float)transitionvalues.values.get("android:fade:transitionAlpha");
        float f;
        if (float1 == null)
        {
            f = 1.0F;
        } else
        {
            f = float1.floatValue();
        }
        return createFadeAnimator(view, f, 0.0F);
    }
}
