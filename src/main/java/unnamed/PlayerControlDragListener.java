/*
 * Handles drag events for the editable player-control layout, with mode choosing the view role.
 * Mode 0 drops onto the first placeholder button. Mode 2 adds a column of placeholders on a side
 * area. Mode 3 drops onto a specific button. Mode 1 and any other mode only track the pointer.
 * Every mode shares the fragment's button lists, dragging button and add areas, and passes
 * location events to handleDragLocation. Every branch returns true, including for
 * ACTION_DRAG_STARTED, which Android needs before it sends the view later events of the drag.
 */
package unnamed;

import android.os.Handler;
import android.view.DragEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.DummyControlButton;

public final class PlayerControlDragListener implements View.OnDragListener {
    public final int mode;
    public final EditablePlayerControlFragment fragment;

    public PlayerControlDragListener(EditablePlayerControlFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        int action;
        int n;
        switch (this.mode) {

            // Index n in buttonList must match the child index in buttonLayout, since the position
            // found in the list is used to pick the view.
            case 0: {
                action = event.getAction();
                switch (action) {
                    case DragEvent.ACTION_DRAG_LOCATION:
                        this.fragment.handleDragLocation(v, event);
                        return true;
                    case DragEvent.ACTION_DROP:
                        n = -1;
                        ArrayList arrayList = this.fragment.buttonList;

                        // Only the first DummyControlButton counts; if there is none, the drop
                        // does nothing.
                        for(int i = 0; i < arrayList.size(); ++i) {
                            Object btn = arrayList.get(i);
                            if (btn instanceof DummyControlButton) {
                                n = i;
                                break;
                            }
                        }

                        if (n >= 0) {
                            EditablePlayerControlFragment fragment = this.fragment;
                            View btnView = fragment.buttonLayout.getChildAt(n);
                            fragment.moveButtonTo(fragment.draggingButton, btnView);
                        }
                        break;
                }

                return true;
            }
            case 1: {
                action = event.getAction();
                // Action 2 is DragEvent.ACTION_DRAG_LOCATION; other events are accepted without
                // action.
                if (action == 2) {
                    this.fragment.handleDragLocation(v, event);
                }

                return true;
            }
            case 2: {
                action = event.getAction();
                switch (action) {
                    case DragEvent.ACTION_DROP:
                        v.setBackgroundColor(this.fragment.getResources().getColor(2131100364));
                        this.fragment.leftAddArea.setVisibility(View.INVISIBLE);
                        this.fragment.rightAddArea.setVisibility(View.INVISIBLE);
                        // Records the id the first new placeholder will get, before the loop below
                        // raises nextButtonId once per row.
                        int firstAddedId = this.fragment.nextButtonId;
                        ArrayList buttons = this.fragment.gridButtonList;
                        int value = buttons.size();
                        int iconSize = this.fragment.columnLimit;
                        // The grid is full when it holds exactly rowCount times columnLimit
                        // buttons: with 2 rows and 4 columns, the ninth addition is refused, and
                        // the toast message receives the column limit.
                        if (value == this.fragment.rowCount * iconSize) {
                            Toast.makeText(AppContext.context, this.fragment.getString(2131886653, iconSize), 1).show();
                        } else {
                            n = v.getId();
                            // add one dummy button per row, at the front or at the end
                            for(int i = 0; i < this.fragment.rowCount; ++i) {
                                DummyControlButton btn;
                                // A drop on the left area inserts at indexes 0 to rowCount-1; any
                                // other area appends. With 3 rows, [A, B, C] becomes [D, D, D, A,
                                // B, C] or [A, B, C, D, D, D].
                                if (n == R.id.lltabs_left) {
                                    btn = new DummyControlButton(
                                            (EvdafenActivity)this.fragment.getActivity(),
                                            1,
                                            this.fragment.nextButtonId++
                                    );
                                    buttons.add(i, btn);
                                } else {
                                    btn = new DummyControlButton(
                                            (EvdafenActivity)this.fragment.getActivity(),
                                            1,
                                            this.fragment.nextButtonId++
                                    );
                                    buttons.add(btn);
                                }
                            }

                            // The dragging button's index is read before refreshButtons rebuilds
                            // the views.
                            value = EditablePlayerControlFragment.findPosition(this.fragment.draggingButton).index;
                            this.fragment.refreshButtons();
                            (new Handler()).postDelayed(new ServiceConnectionTask(this, firstAddedId, v, event, value), 100L);
                        }

                        return true;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        this.fragment.handleDragLocation(v, event);
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        v.setBackgroundColor(this.fragment.getResources().getColor(2131100364));
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        v.setBackgroundColor(this.fragment.getResources().getColor(2131100339));
                }

                return true;
            }
            // Mode 3 colors the hovered button, moves the dragging button onto it on drop, and
            // finishes the drag on ACTION_DRAG_ENDED.
            case 3: {
                action = event.getAction();
                switch (action) {
                    case DragEvent.ACTION_DRAG_LOCATION:
                        this.fragment.handleDragLocation(v, event);
                        break;
                    case DragEvent.ACTION_DROP:
                        v.setBackgroundColor(fragment.getResources().getColor(2131100364));
                        this.fragment.moveButtonTo(this.fragment.draggingButton, v);
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        // Android sends ACTION_DRAG_ENDED to every view that accepted the drag, so
                        // onDragEnded can run once for each mode-3 button.
                        fragment.onDragEnded();
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        v.setBackgroundColor(fragment.getResources().getColor(2131100340));
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        v.setBackgroundColor(fragment.getResources().getColor(2131100364));
                }

                return true;
            }
            default: {
                action = event.getAction();
                if (action == 2) {
                    this.fragment.handleDragLocation(v, event);
                }

                return true;
            }
        }
    }
}
