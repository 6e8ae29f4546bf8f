/*
 * A dialog button handler that deletes the file shown by a HistoryItemDialog. It reads the dialog
 * from a TaggedDelegate, starts a FileOperation in REMOVE mode on that one file, and then
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

import jp.ne.telriro.ccice.evdafen.filer.FileOperation;
import jp.ne.telriro.ccice.evdafen.filer.SongListFileFragment;

public final class DeleteSongClickListener implements DialogInterface.OnClickListener {
    /**
     * The delegate's value is read at click time rather than at construction, so it may be set
     * after this listener is created.
     */
    public final TaggedDelegate holder;

    public DeleteSongClickListener(TaggedDelegate taggedDelegate) {
        this.holder = taggedDelegate;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The holder's value must be a HistoryItemDialog, or this cast throws.
        HistoryItemDialog dialog = (HistoryItemDialog) this.holder.value;
        // The dialog's file is read before dismiss is called, so closing the dialog cannot change
        // which file the operation removes.
        new FileOperation(new File[]{dialog.file}, new File(""), new File(""), SongListFileFragment.Mode.REMOVE, null).start();
        dialog.dismiss();
    }
}
