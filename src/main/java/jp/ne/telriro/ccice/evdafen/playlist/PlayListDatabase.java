/*
 * Static helpers that keep playlists in two SQLite tables reached through the EvdafenDbHelper
 * singleton: EVDAFEN_PLAYLIST_TABLE for the lists and EVDAFEN_PLAYLIST_MEMBER_TABLE for their
 * tracks. addTrack and removeTracks keep each playlist's member play_order numbered from 1 upward.
 * File paths are stored through ConstantsHolder.encodeStoredPath, so any lookup by path must
 * encode first. addTrack and removeTracks also refresh the playlist's member count and
 * date_modified through updatePlaylistInfo. They then call refreshPlayerPlaylist so that a
 * StandardPlayList the player is using reloads its cursor.
 */
package jp.ne.telriro.ccice.evdafen.playlist;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.ne.telriro.ccice.evdafen.RecieveActionViewIntentActivity;
import jp.ne.telriro.ccice.evdafen.filer.PlayListTrackInfo;
import jp.ne.telriro.ccice.evdafen.filer.SelectedSongInfos;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;

import unnamed.AppContext;
import unnamed.EvdafenDbHelper;
import unnamed.ConstantsHolder;
import unnamed.CopyTracksTask;
import unnamed.ErrorReporter;
import unnamed.MediaUtil;
import unnamed.TrackList;
import unnamed.AudioLibrary;

public abstract class PlayListDatabase {
    /**
     * @param index insertion index
     */
    public static void addTrackFromUri(long playlistId, Uri trackFileUri, long index) {
        // Fills a PlayListTrackInfo from metadata read through the Uri and hands it to addTrack.
        // The title is the Uri's display name, or an empty string when none is found. A negative
        // index appends the track at the end.
        PlayListTrackInfo tmpMediaInfo = new PlayListTrackInfo();
        String fileName = RecieveActionViewIntentActivity.getDisplayName(trackFileUri);
        MyAudioUtil$MediaInfo mediaInfo = MediaUtil.readMediaMetadata(null, null, trackFileUri);
        tmpMediaInfo.setMediaInfo(mediaInfo.trackInfo, mediaInfo.videoInfo);
        tmpMediaInfo.title = (fileName != null) ? fileName : "";
        tmpMediaInfo.playlistId = playlistId;
        tmpMediaInfo.playOrder = index;
        addTrack(tmpMediaInfo);

    }

    public static void addTrack(PlayListTrackInfo trackInfo) {
        /**
         * 1. build/insert play order
         * 2. insert playlist
         * 3. fix play order
         */
        EvdafenDbHelper evdafenDbHelper = EvdafenDbHelper.getInstance();
        SQLiteDatabase dbHelper = evdafenDbHelper.getWritableDatabase();

        // The new row always goes in at count + 1. The playlist's stored member count is set to
        // that value before the insert happens.
        long numTracks = DatabaseUtils.queryNumEntries(dbHelper, "EVDAFEN_PLAYLIST_MEMBER_TABLE", "playlist_id = ?", new String[]{"" + trackInfo.playlistId});
        long newOrder = numTracks + 1;
        updatePlaylistInfo(null, trackInfo.playlistId, newOrder);

        // A negative playOrder becomes -1, meaning the track stays at the end. trackInfo.playOrder
        // is then overwritten with the end slot, so the insert below uses it.
        long targetPlayOrder = trackInfo.playOrder;
        if (targetPlayOrder < 0) {
            targetPlayOrder = -1; // append to end
        }
        trackInfo.playOrder = newOrder;

        String path2 = ConstantsHolder.encodeStoredPath(trackInfo.filepath);
        ContentValues values = new ContentValues();

        values.put("album", trackInfo.album);
        values.put("artist", trackInfo.artist);
        values.put("title", trackInfo.title);
        values.put("_data", path2);
        values.put("play_order", trackInfo.playOrder);
        values.put("track", trackInfo.trackNum);
        values.put("audio_id", trackInfo.audioId);
        values.put("playlist_id", trackInfo.playlistId);
        values.put("duration", trackInfo.duration);
        EvdafenDbHelper evdafenDbHelper2 = EvdafenDbHelper.getInstance();
        SQLiteDatabase dbHelper2 = evdafenDbHelper2.getWritableDatabase();
        dbHelper2.insert("EVDAFEN_PLAYLIST_MEMBER_TABLE", null, values);
        // Example: with 4 tracks and target 2, the row is inserted at 5. movePlaylistTrack(5, 2)
        // then shifts orders 2 to 4 up to 3 to 5 and sets the new row to 2, and trackInfo reports
        // 2.
        if (targetPlayOrder >= 0) {
            movePlaylistTrack((int) trackInfo.playOrder, (int) targetPlayOrder, trackInfo.playlistId);
            trackInfo.playOrder = targetPlayOrder;
        }
        refreshPlayerPlaylist(trackInfo.playlistId);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 on failure. The given id is
     * kept only in os_list_id, and the row starts with removed set to 0.
     */
    public static long createPlaylist(long playlistId, String playlistName) {
        ContentValues values = new ContentValues();
        values.put("name", playlistName);
        values.put("date_added", System.currentTimeMillis());
        values.put("date_modified", System.currentTimeMillis());
        values.put("os_list_id", playlistId);
        values.put("removed", 0);
        EvdafenDbHelper evdafenDbHelper = EvdafenDbHelper.getInstance();
        SQLiteDatabase dbHelper = evdafenDbHelper.getWritableDatabase();
        return dbHelper.insert("EVDAFEN_PLAYLIST_TABLE", null, values);
    }

    /**
     * An empty list runs onFinish at once on the calling thread and starts no task. Otherwise the
     * copy runs in a CopyTracksTask on the shared thread-pool executor, which is handed onFinish.
     */
    public static void startCopyTask(final Activity context, final List trackInfoList, final long targetPlaylistId, String workTitle, Runnable onFinish) {
        // execute with async task
        if (trackInfoList.size() == 0) {
            onFinish.run();
            return;
        }

        new CopyTracksTask(
                context,
                trackInfoList,
                targetPlaylistId,
                workTitle,
                onFinish
                 ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Adds a search or pick selection to a playlist: its albums, then its tracks, then its files,
     * and runs onFinish after the last copy.
     */
    public static void addSelectedSongs(final Activity context, final SelectedSongInfos songs, final long targetPlaylistId, final String workTitle, final Runnable onFinish) {
        // Each later copy is started from the previous call's onFinish, so the three steps start
        // in order. An empty list passes straight on to the next step.
        startCopyTask(context, songs.albumList, targetPlaylistId, workTitle,
                () -> startCopyTask(context, songs.trackList, targetPlaylistId, workTitle,
                        () -> startCopyTask(context, songs.fileList, targetPlaylistId, workTitle, onFinish)));
    }

    public static void createQueuePlaylist() {
        ContentValues values = new ContentValues();
        values.put("name", "Queue");
        values.put("date_added", System.currentTimeMillis());
        values.put("date_modified", System.currentTimeMillis());
        values.put("os_list_id", -1);
        values.put("removed", 0);
        // The -1 id matches StandardPlayList.QUEUE_LIST_ID.
        values.put("_id", -1); // reserve id = -1 for queue list
        EvdafenDbHelper evdafenDbHelper = EvdafenDbHelper.getInstance();
        SQLiteDatabase dbHelper = evdafenDbHelper.getWritableDatabase();
        long result = dbHelper.insert("EVDAFEN_PLAYLIST_TABLE", null, values);
        if (result != -1) {
            ErrorReporter.report("Unexpected Queue Playlist ID");
        }
    }

    /**
     * Moves the member at play order from to play order to, shifting the tracks between them by
     * one. A row with play_order from must exist in this playlist.
     */
    public static void movePlaylistTrack(int from, int to, long playlistId) {


        String sql;
        EvdafenDbHelper evdafenDbHelper = EvdafenDbHelper.getInstance();
        SQLiteDatabase dbHelper = evdafenDbHelper.getWritableDatabase();
        // The row _id is read before any shift, because afterwards a neighbouring row can also
        // hold play_order from.
        Cursor trackColumnIdCursor = dbHelper.query("EVDAFEN_PLAYLIST_MEMBER_TABLE", new String[]{"_id", "play_order"}, "playlist_id = ? AND play_order = ?", new String[]{"" + playlistId, "" + from}, null, null, null);
        trackColumnIdCursor.moveToFirst();
        int columnId = trackColumnIdCursor.getColumnIndex("_id");
        long trackColumnId = trackColumnIdCursor.getLong(columnId);
        trackColumnIdCursor.close();
        // Example, with orders 1 to 5: moving 5 to 2 adds 1 to orders 2 to 4; moving 2 to 4
        // subtracts 1 from orders 3 and 4. Equal positions return with nothing written.
        if (from > to) {
            sql = "UPDATE EVDAFEN_PLAYLIST_MEMBER_TABLE SET `play_order` = `play_order` + 1 WHERE `playlist_id` = " + playlistId + " AND `play_order` >= " + to + " AND `play_order` < " + from;
        } else if (to > from) {
            sql = "UPDATE EVDAFEN_PLAYLIST_MEMBER_TABLE SET `play_order` = `play_order` - 1 WHERE `playlist_id` = " + playlistId + " AND `play_order` <= " + to + " AND `play_order` > " + from;
        } else {
            return;
        }

        // The shift and the moved row's update commit together in one transaction.
        dbHelper.beginTransaction();
        dbHelper.execSQL(sql);
        ContentValues values = new ContentValues();
        values.put("play_order", to);
        EvdafenDbHelper evdafenDbHelper2 = EvdafenDbHelper.getInstance();
        SQLiteDatabase dbHelper2 = evdafenDbHelper2.getWritableDatabase();
        dbHelper2.update("EVDAFEN_PLAYLIST_MEMBER_TABLE", values, "playlist_id=? AND _id=?", new String[]{"" + playlistId, "" + trackColumnId});
        dbHelper.setTransactionSuccessful();
        dbHelper.endTransaction();
    }

    /**
     * Fills in missing track numbers. For each member of playlist id -1000 with a non-negative
     * audio_id and track 0, it looks up that audio id in MediaStore and copies the track number
     * found there.
     */
    public static void updateTrackNumbers() {
        EvdafenDbHelper evdafenDbHelper = EvdafenDbHelper.getInstance();
        SQLiteDatabase dbHelper = evdafenDbHelper.getWritableDatabase();
        Cursor cursor =
                    AudioLibrary
                            .getInstance(AppContext.context)
                            .queryPlaylistMembers(-1000L, true, "play_order ASC");
        int audioIdColumn = cursor.getColumnIndexOrThrow("audio_id");
        int filepathColumn = cursor.getColumnIndexOrThrow("_data");
        int trackNumColumn = cursor.getColumnIndexOrThrow("track");
        if (cursor.moveToFirst()) {
            do {
                final long audioId = cursor.getLong(audioIdColumn);
                final String filepath = cursor.getString(filepathColumn);
                final int trackNum = cursor.getInt(trackNumColumn);
                // A continue inside do-while still reaches the moveToNext condition, so skipped
                // rows do not stop the loop.
                if (audioId < 0) continue;
                if (trackNum == 0) {

                    MyAudioUtil$TrackInfo trackInfo = MediaUtil.queryTrackInfoForUri(AppContext.context, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId));
                    if (trackInfo == null || trackInfo.filepath == null) continue;
                    String encoded = ConstantsHolder.encodeStoredPath(trackInfo.filepath);
                    // Proceeds only when MediaStore's path for this id, encoded the same way,
                    // equals the stored path. An audio id that now names another file is left
                    // alone.
                    if (!encoded.equals(filepath)) continue;
                    if (trackInfo.trackNum == 0) continue; // unknown
                    ContentValues values = new ContentValues();
                    values.put("track", trackInfo.trackNum);
                    // The update matches on audio_id alone, so rows for this audio id in every
                    // playlist get the number.
                    dbHelper.update("EVDAFEN_PLAYLIST_MEMBER_TABLE", values, "audio_id = ?", new String[]{"" + audioId});
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * trackIds are member-row _id values. Afterwards the remaining members are renumbered and the
     * playlist's count is updated.
     */
    public static void removeTracks(long playlistId, long[] trackIds) {
        String whereClause;
        String[] whereArgs;
        EvdafenDbHelper evdafenDbHelper = EvdafenDbHelper.getInstance();
        SQLiteDatabase dbHelper = evdafenDbHelper.getWritableDatabase();

        // A null array deletes every member of the playlist.
        if (trackIds == null) {
            whereClause = "playlist_id = ?";
            whereArgs = new String[]{String.valueOf(playlistId)};
        } else {
            // Example with 3 ids: new char[2] holds two '\0' characters, replace turns them into
            // "?,?,", and the tail adds "?)", giving _id IN (?,?,?). whereArgs is then the
            // playlist id followed by the ids.
            whereClause = "playlist_id = ? AND _id IN (" + new String(new char[trackIds.length - 1]).replace("\0", "?,") + "?)";

            whereArgs = new String[1 + trackIds.length];
            whereArgs[0] = String.valueOf(playlistId);

            String[] trackIdsStr = new String[trackIds.length];
            for (int i = 0; i < trackIds.length; i++) {
                trackIdsStr[i] = String.valueOf(trackIds[i]);
            }

            System.arraycopy(trackIdsStr, 0, whereArgs, 1, trackIds.length);
        }
        dbHelper.delete(
                "EVDAFEN_PLAYLIST_MEMBER_TABLE",
                whereClause, whereArgs);


        Cursor cursor =
                AudioLibrary
                        .getInstance(AppContext.context)
                        .queryPlaylistMembers(playlistId, true, "play_order ASC");


        ArrayList<PlayListTrackInfo> trackInfoList = AudioLibrary.readPlaylistTracks(cursor, false, true, true);
        cursor.close();
        /**
         * repair order
         */
        dbHelper.beginTransaction();
        // Remaining rows, read in play_order, are renumbered 1..n in one transaction. Removing
        // orders 2 and 4 from 1..5 leaves 1, 3, 5, which are rewritten as 1, 2, 3.
        int order = 1;
        for (PlayListTrackInfo pinfo : trackInfoList) {
            ContentValues values = new ContentValues();
            values.put("play_order", order);
            dbHelper.update("EVDAFEN_PLAYLIST_MEMBER_TABLE", values, "_id=?", new String[]{String.valueOf(pinfo.idInPlaylist)});
            order++;
        }


        dbHelper.setTransactionSuccessful();
        dbHelper.endTransaction();

        // order ends at n + 1, so order - 1 is the new member count.
        updatePlaylistInfo(null, playlistId, order - 1);
        refreshPlayerPlaylist(playlistId);
    }

    /**
     * Marks the playlists removed by setting removed to "1"; the rows themselves stay in the
     * table. The placeholder list is built the same way as in removeTracks.
     */
    public static void markPlaylistsRemoved(long[] playlistIds) {
        String[] whereArgs;

        whereArgs = new String[playlistIds.length];
        String[] playlistIdsStr = new String[playlistIds.length];
        for (int i = 0; i < playlistIds.length; i++) {
            playlistIdsStr[i] = String.valueOf(playlistIds[i]);
        }

        System.arraycopy(playlistIdsStr, 0, whereArgs, 0, playlistIds.length);

        ContentValues values = new ContentValues();
        values.put("removed", "1");

        EvdafenDbHelper evdafenDbHelper = EvdafenDbHelper.getInstance();
        SQLiteDatabase dbHelper = evdafenDbHelper.getWritableDatabase();
        dbHelper.update("EVDAFEN_PLAYLIST_TABLE", values, "_id IN (" + new String(new char[playlistIds.length - 1]).replace("\0", "?,") + "?)", whereArgs);
        long latestInsertedId = playlistIds[0];
    }

    /**
     * Repoints every member row, in any playlist, stored under trackPath so that it names realPath
     * instead, comparing encoded forms. With transactionCtrl false, the update runs inside
     * whatever transaction the caller has open, or on its own.
     */
    public static void updateTrackPath(String trackPath, String realPath, boolean transactionCtrl) {

        ContentValues values = new ContentValues();
        values.put("_data", ConstantsHolder.encodeStoredPath(realPath));
        EvdafenDbHelper evdafenDbHelper = EvdafenDbHelper.getInstance();
        SQLiteDatabase dbHelper = evdafenDbHelper.getWritableDatabase();
        if (transactionCtrl) {
            dbHelper.beginTransaction();
        }
        dbHelper.update("EVDAFEN_PLAYLIST_MEMBER_TABLE", values, "_data=?", new String[]{ConstantsHolder.encodeStoredPath(trackPath)});
        if (transactionCtrl) {
            dbHelper.setTransactionSuccessful();
            dbHelper.endTransaction();
        }
    }

    /**
     * Reloads the player's current playlist when it is the given playlist.
     */
    public static void refreshPlayerPlaylist(long playlistId) {
        LinkedList prepareLog = PlaybackController.prepareLog;
        PlaybackController p = PlaybackController.getInstance(AppContext.context);
        p.getCurrentTrackPosition();
        if (p.getCurrentTrackPosition().playlist != null) {
            TrackList current = (TrackList) p.getCurrentTrackPosition().playlist;
            // The check uses instanceof, so subclasses of StandardPlayList with this _listId
            // reload too. Other list types are left as they are.
            if (current instanceof StandardPlayList) {
                if (((StandardPlayList) current)._listId == playlistId) {
                    ((StandardPlayList) current).loadCursor();
                }
            }
        }
    }


    /**
     * Changes only this row. Unlike movePlaylistTrack, it shifts no other row, so keeping play
     * orders unique is left to the caller.
     */
    public static void updatePlayOrder(long playlistId, long trackIdInPlaylist, long playOrder) {
        ContentValues values = new ContentValues();
        values.put("play_order", playOrder);
        EvdafenDbHelper evdafenDbHelper = EvdafenDbHelper.getInstance();
        SQLiteDatabase dbHelper = evdafenDbHelper.getWritableDatabase();
        dbHelper.update("EVDAFEN_PLAYLIST_MEMBER_TABLE", values, "playlist_id=? AND _id=?", new String[]{"" + playlistId, "" + trackIdInPlaylist});
    }

    /**
     * A null name keeps the current name, and a negative numTracks keeps the stored count.
     * date_modified is set on every call.
     */
    public static void updatePlaylistInfo(String playlistName, long playlistId, long numTracks) {
        ContentValues values = new ContentValues();
        if (playlistName != null) values.put("name", playlistName);
        if (numTracks >= 0) {
            values.put("playlist_member_count", numTracks);
        }
        values.put("date_modified", System.currentTimeMillis());
        EvdafenDbHelper evdafenDbHelper = EvdafenDbHelper.getInstance();
        SQLiteDatabase dbHelper = evdafenDbHelper.getWritableDatabase();
        dbHelper.update("EVDAFEN_PLAYLIST_TABLE", values, "_id = ?", new String[] { "" + playlistId });
    }

}
