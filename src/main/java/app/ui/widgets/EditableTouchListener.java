package app.ui.widgets;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;

/**
 * Touch listener of a button view in the editor: a touch selects the button, and moving the
 * finger past the touch slop starts dragging it (the drop zones above and below the grid show).
 */
public class EditableTouchListener implements View.OnTouchListener {
    public final EditablePlayerControlFragment fragment;
    public float downX;
    public float downY;

    public EditableTouchListener(EditablePlayerControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                fragment.selectedListener.onControlButtonSelected(v, fragment.getButton(v));
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (fragment.draggedView != v && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    fragment.draggedView = v;
                    fragment.dragShadowSize = new Point((int) downX, (int) downY);
                    fragment.insertBeforeButton.setVisibility(View.VISIBLE);
                    fragment.insertAfterButton.setVisibility(View.VISIBLE);
                    fragment.dropActive = true;
                    v.startDragAndDrop(null, fragment.new ControlDragShadowBuilder(v), v, 0);
                }
                return true;
            default:
                return true;
        }
    }
}
