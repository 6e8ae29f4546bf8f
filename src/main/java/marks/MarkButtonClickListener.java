package marks;

import android.view.View;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkEditDialogFragment;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * The edit dialog's two mark buttons: kind 0 sets the wheels to the playing position, kind 1
 * deletes the mark being edited and closes the dialog.
 */
public final class MarkButtonClickListener implements View.OnClickListener {
    public final MarkEditDialogFragment fragment;
    public final int kind;

    public MarkButtonClickListener(MarkEditDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        PlaybackController player = PlaybackController.getInstance(fragment.getActivity());
        if (kind == 0) {
            fragment.setWheelPosition(player.getCurrentPosition());
            return;
        }
        MarkStore store = player.markStore;
        int markId = fragment.getArguments().getInt("markId");
        for (Mark m : new ArrayList<Mark>(store.marks)) {
            if (m.id == markId) {
                store.deleteOnly(m);
                break;
            }
        }
        fragment.dismiss();
    }
}
