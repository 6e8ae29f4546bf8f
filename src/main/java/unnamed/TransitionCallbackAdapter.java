/*
 * Transition listener whose behaviour depends on kind. Kind 0 sets a view's alpha back to 1 at the
 * end, kind 1 runs the animators of a target transition, and other kinds count down a ChainedList
 * and end it when the last transition finishes. Each end callback then removes this listener from
 * the finished transition.
 */
package unnamed;

import android.view.View;

public final class TransitionCallbackAdapter extends TransitionCallback {
    public Object target;
    public final int kind;

    /**
     * The no-argument form uses kind 2 and leaves target null, so target must be set before either
     * callback runs.
     */
    public TransitionCallbackAdapter() {
        super();
        kind = 2;
    }

    public TransitionCallbackAdapter(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTransitionEnd(Transition2 transition) {
        int kind = this.kind;
        Object target;
        if (kind != 0) {
            if (kind != 1) {
                target = this.target;
                // Decrements first, so a count of 1 reaches 0, clears started and calls end; a
                // higher count only drops by one.
                if (--(((ChainedList) target).remaining) == 0) {
                    ((ChainedList) target).started = false;
                    ((ChainedList) target).end();
                }

                transition.removeListener(this);
            } else {
                ((Transition2) this.target).runAnimators();
                transition.removeListener(this);
            }
        } else {
            target = this.target;
            AnimationUtils2.helper.setTransitionAlpha((View) target, 1.0F);
            AnimationUtils2.helper.getClass();
            transition.removeListener(this);
        }

    }

    /**
     * Only kind 2 acts here: it starts the list once and sets started, so later calls skip start
     * until the end path clears the flag.
     */
    public void onTransitionStart() {
        switch (kind) {
            case 0:
                /* nothing */
                break;
            case 1:
                /* nothing */
                break;
            case 2:
                ChainedList list = (ChainedList) target;
                if (!list.started) {
                    list.start();
                    list.started = true;
                }
                break;
        }
    }
}
