package app.ui.widgets;

import android.view.DragEvent;
import android.view.View;

import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;

/**
 * Drag listener of a button view in the editor: the dragged button dropped on this one trades
 * places with it; near the edges the editor scrolls.
 */
public class EditableDragListener implements View.OnDragListener {
    public final EditablePlayerControlFragment fragment;

    public EditableDragListener(EditablePlayerControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_LOCATION:
                EditablePlayerControlFragment.autoScrollOnDrag(fragment, v, event);
                break;
            case DragEvent.ACTION_DROP:
                if (fragment.draggedView != null) {
                    EditablePlayerControlFragment.swapButtons(fragment, fragment.draggedView, v);
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                EditablePlayerControlFragment.hideDropZones(fragment);
                fragment.draggedView = null;
                break;
            default:
                break;
        }
        return true;
    }
}
