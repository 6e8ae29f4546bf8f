/*
 * Handles a button press in a dialog for the editable player controls. The mode given at
 * construction decides whether the held item is inserted as a new control or applied to an
 * existing one. Either way the controls are then rebuilt, saved and refreshed, in that order.
 * Insert mode also schedules a follow-up runnable.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final EditablePlayerControlFragment fragment;
    public final ItemHolder holder;

    public ActionClickListener(EditablePlayerControlFragment fragment, ItemHolder holder, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        ItemHolder holder = this.holder;
        EditablePlayerControlFragment fragment = this.fragment;
        // Mode 0 inserts. Every other mode value falls through to the apply branch.
        switch (mode) {
            case 0:
                {
                    fragment.insertControl(holder.getItem());
                    fragment.rebuildControls();
                    fragment.saveControls();
                    fragment.refreshControls();
                    // The new Handler is bound to the calling thread's looper. ClassRunnable
                    // receives code 21 and this listener and runs 100 ms after the refresh has
                    // been requested.
                    new Handler().postDelayed(new ClassRunnable(21, this), 100);
                    return;
                }
            default:
                fragment.applyControl(holder.getItem());
                fragment.rebuildControls();
                fragment.saveControls();
                fragment.refreshControls();
                return;
        }
    }
}
