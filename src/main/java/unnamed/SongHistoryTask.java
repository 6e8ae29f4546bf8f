/*
 * Records a play of the current track in the song_history table, keyed by file path. It reads the
 * stored play count. With no row, it inserts one with count 1 plus list, title, album, artist and
 * duration. Otherwise it raises the count and refreshes the list fields and last-used time. Either
 * write runs inside one database transaction.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;
import java.util.TimerTask;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.utils.MyAudioUtil;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;
import jp.ne.telriro.ccice.utils.MyVideoUtil.VideoInfo;

public final class SongHistoryTask extends TimerTask {

  @Override
  public final void run() {
    // Duration and position come from the shared playback controller at the moment the timer
    // fires.
    int duration = PlaybackController.getInstance(AppContext.context).getDuration();
    ListPosition position = PlaybackController.getInstance(AppContext.context).getCurrentTrackPosition();
    SQLiteOpenHelper helper = EvdafenDbHelper.getInstance();
    TrackList trackList = (TrackList) position.playlist;
    int index = position.index;
    // Nothing is recorded when the current position has no path or an empty one.
    if (position.path() != null) {
      MyAudioUtil$MediaInfo info = MyAudioUtil.getMediaInfo(AppContext.context, position.path());
      String str3 = position.path();
      int listType = trackList.getListType();
      String listSource = trackList.getListKey();
      long listId = trackList.getListId();
      String title = trackList.getTitle(index);
      if (str3.length() != 0) {
        Cursor cursor = helper.getWritableDatabase().query("song_history", new String[]{"countnum"}, "filepath =? ", new String[]{str3}, null, null, null);
        long count;
        if (cursor.moveToFirst()) {
          String countStr  = cursor.getString(cursor.getColumnIndex("countnum"));
          // countnum is read as text and parsed; a missing row leaves the count at 0, which
          // selects the insert branch.
          count = Integer.parseInt(countStr);
        } else {
          count = 0;
        }
        cursor.close();
        // last_used holds epoch milliseconds as a decimal string.
        String lu = new Date().getTime() + "";
        SQLiteDatabase db = null;
        try {
          db = helper.getWritableDatabase();
          db.beginTransaction();
          if (count == 0) {
          /* The played file has not been played yet.*/
            ContentValues values = new ContentValues();
            values.put("filepath", str3);
            values.put("last_used", lu);
            values.put("countnum", Integer.valueOf(1));
            values.put("list_type", Integer.valueOf(listType));
            values.put("list_source", listSource);
            values.put("index_in_list", Integer.valueOf(index));
            values.put("title", title);
            values.put("list_id", Long.valueOf(listId));
            MyAudioUtil$TrackInfo trackInfo = info.trackInfo;
            if (trackInfo != null) {
              values.put("album", trackInfo.album);
              values.put("artist", trackInfo.artist);
            }
            // A non-positive duration from the player is replaced by the track's duration, or
            // failing that the video's; with neither, it is stored as is.
            if (duration <= 0) {
              trackInfo = info.trackInfo;
              if (trackInfo != null) {
                duration = trackInfo.duration;
              } else {
                VideoInfo videoInfo = info.videoInfo;
                if (videoInfo != null) {
                  duration = videoInfo.duration;
                }
              }
            }
            values.put("duration", Integer.valueOf(duration));
            db.insert("song_history", null, values);
          } else {
          /* The file has already been played.*/
            ContentValues values = new ContentValues();
            // A stored count of 4 becomes 5; album, artist and duration keep the values written at
            // first insert.
            values.put("countnum", Long.valueOf(1 + count));
            values.put("last_used", lu);
            values.put("list_type", listType);
            values.put("list_source", listSource);
            values.put("index_in_list", Integer.valueOf(index));
            values.put("title", title);
            values.put("list_id", Long.valueOf(listId));
            db.update("song_history", values, "filepath=?", new String[]{str3});
          }
          // Without this mark, endTransaction rolls the insert or update back instead of
          // committing it.
          db.setTransactionSuccessful();
        } finally {
          db.endTransaction();
        }
      }
    }
  }
}
