package marks;

import android.widget.CompoundButton;

import jp.ne.telriro.ccice.evdafen.mark.MarkEditDialogFragment;

/**
 * The edit dialog's state (kind 0) and following-range (kind 1) switches: a flip marks the dialog
 * as changed, so OK writes the mark even when its position and tag are unchanged.
 */
public final class MarkSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MarkEditDialogFragment fragment;
    public final int kind;

    public MarkSwitchListener(MarkEditDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.changed = true;
    }
}
