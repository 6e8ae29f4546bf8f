/*
 * Runs on the thread started by DeleteConfirmListener and deletes that listener's marks through
 * the player's MarkDao, reached via the callback's fragment; it does not refresh the list itself.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import jp.ne.telriro.ccice.evdafen.mark.MarkDao;

public final class DeleteMarksRunnable implements Runnable
{
    public final DeleteConfirmListener listener;
    public DeleteMarksRunnable(DeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MarkDao markDao = listener.actionModeCallback.fragment.player.markDao;
        markDao.deleteMarks(listener.marks);
    }
}
