package unnamed;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;

import jp.ne.telriro.ccice.evdafen.mark.EvdafenMarkInfo;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.mark.MinMark;
import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Writes the marks of an imported mark file or backup into mark_table in one transaction, then
 * runs onDone on the main thread. A path under the writing device's external storage directory is
 * moved under this device's; the playing track is reloaded when its marks changed.
 */
public final class MarkInfoTask extends AsyncTask<Void, Void, Void> {
    public final Activity activity;
    public final EvdafenMarkInfo markInfo;
    public final Runnable onDone;

    public MarkInfoTask(Activity activity, EvdafenMarkInfo markInfo, Runnable onDone) {
        this.activity = activity;
        this.markInfo = markInfo;
        this.onDone = onDone;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        String from = markInfo.externalStorageDirectory;
        String to = Environment.getExternalStorageDirectory().getAbsolutePath();
        String playing = PlaybackController.getInstance(AppContext.context).currentPath;
        boolean playingChanged = false;
        SQLiteDatabase db = EvdafenDbHelper.getInstance().getWritableDatabase();
        db.beginTransaction();
        try {
            for (MinMarksOfFile file : markInfo.files) {
                String path = file.filepath;
                if (path == null || file.marklist == null) {
                    continue;
                }
                if (from != null && path.startsWith(from + "/")) {
                    path = to + path.substring(from.length());
                }
                playingChanged |= path.equals(playing);
                for (MinMark mark : file.marklist) {
                    MarkStore.insertMark(db, path, mark.pos, mark.getType(), mark.tag, mark.getState(),
                            mark.getFollowingRangeState());
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (playingChanged) {
            PlaybackController.getInstance(AppContext.context).reloadWithCurrentState();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (onDone != null) {
            onDone.run();
        }
    }
}
