/*
 * Content frame for a panel that gives its owner the first chance at key events and closes panel 0
 * when a touch starts outside its bounds.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class PopupContentFrame extends ContentFrameLayout {
    public final BackCallback owner;

    public PopupContentFrame(final BackCallback owner, final ThemedContext themedContext) {
        super(themedContext, null);
        this.owner = owner;
    }

    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // The default dispatch runs only when handleKeyEvent returns false.
        return this.owner.handleKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    public final boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so only the start of a gesture is checked. A 5-pixel margin is
        // allowed: on a 100-pixel-wide frame, a down at x=104 stays open, while x=106 or x=-6
        // closes the panel.
        if (motionEvent.getAction() == 0) {
            final int n = (int)motionEvent.getX();
            final int n2 = (int)motionEvent.getY();
            if (n < -5 || n2 < -5 || n > this.getWidth() + 5 || n2 > this.getHeight() + 5) {
                final BackCallback owner = this.owner;
                owner.closePanel(owner.getPanel(0), true);
                // Returning true consumes the touch, so child views do not receive it.
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public final void setBackgroundResource(final int n) {
        // The resource is resolved through ControlButtonFactory.getDrawable with this view's
        // context.
        this.setBackgroundDrawable(ControlButtonFactory.getDrawable(this.getContext(), n));
    }
}
