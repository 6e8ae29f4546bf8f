/*
 * Adapts Animatable2's animation callback to an AnimationEventHandler. Each start or end event,
 * with its Drawable, is passed straight to the held delegate, which does all the work.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbackForwarder extends Animatable2.AnimationCallback {
    public final AnimationEventHandler delegate;

    public AnimationCallbackForwarder(AnimationEventHandler animationEventHandler) {
        this.delegate = animationEventHandler;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        this.delegate.handleAnimationEnd(drawable);
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        this.delegate.handleAnimationStart(drawable);
    }
}
