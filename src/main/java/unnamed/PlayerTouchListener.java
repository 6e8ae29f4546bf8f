/*
 * Dispatches one touch listener to four behaviours, chosen by kind, with the target cast to a type
 * that depends on kind. Kind 0 tracks touch position and movement on an
 * EditablePlayerControlFragment. Kind 1 arms or cancels a delayed press on a popup. Kind 2
 * forwards events from a popup to another view. Any other kind feeds a GestureDetector, but only
 * while the view is checked. Kind 2 always consumes the event. Kinds 0 and 1 never consume it.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public PlayerTouchListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        boolean z;
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0: {
                EditablePlayerControlFragment fragmentcontroller = (EditablePlayerControlFragment) obj;
                z = false;
                int action = motionEvent.getAction();
                // Action 0 is ACTION_DOWN. The point is recorded on every down, but the distance,
                // time and touched view reset only when the point lies within the view's hit rect.
                if (action == 0) {
                    fragmentcontroller.touchPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
                    Rect rect = new Rect();
                    v.getHitRect(rect);
                    if (rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                        fragmentcontroller.touchPoint.toString();
                        v.toString();
                        fragmentcontroller.moveDistance = 0.0f;
                        fragmentcontroller.touchDownTime = System.currentTimeMillis();
                        fragmentcontroller.touchedView = v;
                    }
                } else if (action == MotionEvent.ACTION_MOVE && !fragmentcontroller.ignoreMoves) {
                    // Distance of this move step from the last recorded point
                    float abs = Math.abs(fragmentcontroller.touchPoint.x - motionEvent.getX());
                    // Uses Manhattan distance from the last point. Example: from (10,10) to
                    // (13,14) gives 3 + 4 = 7. The value overwrites moveDistance rather than
                    // adding to it, so it holds only the latest step.
                    float f = abs + Math.abs(fragmentcontroller.touchPoint.y - motionEvent.getY());
                    fragmentcontroller.touchPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
                    fragmentcontroller.touchPoint.toString();
                    v.toString();
                    fragmentcontroller.moveDistance = f;
                }

                // Returning false lets the view's own touch handling still see the event.
                z = false;
                return z;
            }
            case 1: {
                PopupPresenter presenter = (PopupPresenter) obj;
                z = false;
                DelayedPressRunnable timerrunnable = presenter.pressRunnable;
                Handler handler = presenter.handler;
                PopupWindow popupWindow = presenter.popupWindow;
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // The timer is armed only on a down strictly inside the showing popup: x must be
                // in [0, width) and y in [0, height). For a 200-pixel-wide popup, x = 200 does not
                // arm it. The press fires after 250 ms.
                if (action == MotionEvent.ACTION_DOWN && popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
                    handler.postDelayed(timerrunnable, 250);
                } else if (action == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(timerrunnable);
                }
                return z;
            }
            case 2: {
                PopupTouchForwarder forwarder = (PopupTouchForwarder) obj;
                FileUtils.validateValue(motionEvent.getAction());
                // The event is copied so the original keeps its coordinates, and the copy is
                // recycled back to the pool once dispatch returns.
                MotionEvent copy = MotionEvent.obtain(motionEvent);
                int[] iArr = new int[2];
                forwarder.popupWindow.getContentView().getLocationOnScreen(iArr);
                // Translate the event into screen coordinates before forwarding it
                copy.setLocation(((float) iArr[0]) + motionEvent.getX(), ((float) iArr[1]) + motionEvent.getY());
                forwarder.targetView.dispatchTouchEvent(copy);
                copy.recycle();
                // True marks the event as consumed, so the source view does no further handling.
                return true;
            }
            default:
                z = false;
                // The view must be Checkable, or the cast throws. When it is unchecked, the
                // detector never sees the event and false is returned.
                if (((Checkable) v).isChecked()) {
                    return ((GestureDetector) obj).onTouchEvent(motionEvent);
                }
                return z;
        }
    }
}
