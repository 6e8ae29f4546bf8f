package unnamed;

import android.content.DialogInterface;

import jp.ne.telriro.ccice.evdafen.ui.MarkSelectionCallback;

/**
 * Dialog button of the mark-file list's action mode: kind 0 ends the action mode, kind 1 ends it
 * and closes the list's screen (after the marks were copied into the playing file).
 */
public final class ActionModeDialogListener implements DialogInterface.OnClickListener {
    public final MarkSelectionCallback callback;
    public final int kind;

    public ActionModeDialogListener(MarkSelectionCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (callback.actionMode != null) {
            callback.actionMode.finish();
        }
        if (kind == 1 && callback.fragment.getActivity() != null) {
            callback.fragment.getActivity().finish();
        }
    }
}
