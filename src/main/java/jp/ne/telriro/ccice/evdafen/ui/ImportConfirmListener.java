/*
 * Imports confirmed marks into the file the player is playing. All inserts run in one SQLite
 * transaction, and the player is then reloaded so the new marks appear.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import jp.ne.telriro.ccice.evdafen.DatabaseHelper;
import jp.ne.telriro.ccice.evdafen.mark.MarkDao;
import jp.ne.telriro.ccice.evdafen.mark.MinMark;
import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

public final class ImportConfirmListener implements DialogInterface.OnClickListener
{
    public final MinMarksOfFile file;
    public final EvdafenPlayer player;

    public ImportConfirmListener(MinMarksOfFile markListFile, EvdafenPlayer player) {
        this.file = markListFile;
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
        SQLiteDatabase writableDb = databaseHelper.getWritableDatabase();
        writableDb.beginTransaction();
        for (MinMark mark : file.marklist) {
            // Each mark is written against player.currentFilePath, not against the filepath stored
            // in the imported data.
            MarkDao.insertMark(writableDb, player.currentFilePath, mark.pos, mark.getType(), mark.tag, mark.getState(), mark.getFollowingRangeState());
        }
        writableDb.setTransactionSuccessful();
        writableDb.endTransaction();
        // The reload keeps the current track source and the playing state, so playback continues
        // while the marks are read again.
        player.reload(player.getCurrentTrack().source, null, player.isPlaying(), true);
    }
}
