/*
 * Positive-button handler of the mark deletion dialog: it keeps the action-mode callback and the
 * marks picked before the dialog opened, and each click starts a new thread running
 * DeleteMarksRunnable, so the database work stays off the UI thread.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    public final MarkActionModeCallback actionModeCallback;
    public final ArrayList marks;

    public DeleteConfirmListener(MarkActionModeCallback callback, ArrayList marks) {
        this.actionModeCallback = callback;
        this.marks = marks;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Thread thread = new Thread(new DeleteMarksRunnable(this));
        thread.start();
    }
}
