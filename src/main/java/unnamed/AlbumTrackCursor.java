/*
 * Lists the audio tracks of one album from the device media store as a TrackList. The constructor
 * runs one query sorted by track number and keeps that cursor open for the object's whole life. It
 * also copies every row's file path into an array up front. Each later getter repositions the
 * shared cursor before reading, so none relies on where an earlier call left it. Neighbouring
 * albums come from a static album list that is filled lazily on first use and searched by album
 * id. The cursor is closed only in finalize.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;

import jp.ne.telriro.ccice.evdafen.filer.AlbumInfo;
import jp.ne.telriro.ccice.evdafen.filer.PlayListTrackInfo;

public class AlbumTrackCursor implements TrackList {
    public final Context context;
    public final AlbumInfo album;
    public final String albumName;
    public final Cursor cursor;
    /**
     * File paths in track order, captured at construction; empty when the query returned null.
     */
    public final String[] pathList;

    public AlbumTrackCursor(Context context, AlbumInfo albumInfo) {
        String[] selectionArgs;
        String str;
        this.context = context;
        this.album = albumInfo;
        this.albumName = albumInfo.albumName;
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        // Matching by name selects every track whose album title equals the name, so separate
        // albums with the same title are merged into one list; matching by id selects a single
        // album.
        if (AppContext.shouldQueryByAlbumName()) {
            selectionArgs = new String[]{albumInfo.albumName};
            str = "album =?";
        } else {
            selectionArgs = new String[]{String.valueOf(albumInfo.albumId)};
            str = "album_id =?";
        }
        // The projection fixes the columns that are later read by name; rows come back ordered by
        // the track column, ascending.
        Cursor query = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"album", "artist", "title", "_id", "album_id", "_data", "track", "duration"}, str, selectionArgs, "track ASC");
        this.cursor = query;
        // A null cursor yields an empty path list, and every method that reads the cursor checks
        // for null too.
        if (query == null) {
            this.pathList = new String[0];
            return;
        }
        int count = query.getCount();
        this.pathList = new String[count];
        // Paths are copied eagerly so getPathList and equals work from a stable snapshot even
        // after the cursor moves.
        query.moveToFirst();
        int columnIndex = query.getColumnIndex("_data");
        for (int i = 0; i < count; i++) {
            this.pathList[i] = query.getString(columnIndex);
            query.moveToNext();
        }
    }

    @Override
    public final String getDisplayName() {
        return this.albumName;
    }

    @Override
    public final ArrayList getTrackInfoList() {
        AudioLibrary instance = AudioLibrary.instance;
        ArrayList arrayList = new ArrayList();
        Cursor cursor = this.cursor;
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("album");
            int columnIndex2 = cursor.getColumnIndex("artist");
            int columnIndex3 = cursor.getColumnIndex("title");
            int columnIndex4 = cursor.getColumnIndex("_id");
            int columnIndex5 = cursor.getColumnIndex("_data");
            int columnIndex6 = cursor.getColumnIndex("track");
            int columnIndex7 = cursor.getColumnIndex("duration");
            do {
                PlayListTrackInfo playListTrackInfo = new PlayListTrackInfo();
                playListTrackInfo.album = cursor.getString(columnIndex);
                playListTrackInfo.artist = cursor.getString(columnIndex2);
                playListTrackInfo.title = cursor.getString(columnIndex3);
                playListTrackInfo.idInPlaylist = -1L;
                // The stored path is decoded here, while getPath and pathList return the raw
                // column value.
                playListTrackInfo.filepath = ConstantsHolder.decodeStoredPath(cursor.getString(columnIndex5));
                playListTrackInfo.playOrder = -1L;
                playListTrackInfo.trackNum = cursor.getInt(columnIndex6);
                playListTrackInfo.audioId = cursor.getLong(columnIndex4);
                playListTrackInfo.playlistId = -1L;
                playListTrackInfo.duration = cursor.getInt(columnIndex7);
                arrayList.add(playListTrackInfo);
            } while (cursor.moveToNext());
        }
        return arrayList;
    }

    @Override
    public final String getTitleByPath(String str) {
        int k = indexOfPath(str);
        if (k != -1) {
            return getTitle(k);
        }
        return null;
    }

    @Override
    public int getListType() {
        // Returns 1, the same type code that getPreviousList and getNextList pass to
        // MediaItemFactory.create.
        return 1;
    }

    @Override
    public final String getTitle(int i) {
        Cursor cursor = this.cursor;
        if (cursor == null) {
            return "";
        }
        // Position i is not range-checked. An out-of-range move makes the read throw, and the
        // catch turns that into an empty string.
        cursor.moveToPosition(i);
        ExecutorService executor = AppContext.executor;
        try {
            return cursor.getString(cursor.getColumnIndex("title"));
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final long getListId() {
        return this.album.albumId;
    }

    @Override
    public String getListKey() {
        return this.albumName;
    }

    @Override
    public final int getCount() {
        Cursor cursor = this.cursor;
        if (cursor == null) {
            return 0;
        }
        return cursor.getCount();
    }

    @Override
    public final String[] getPathList() {
        return this.pathList;
    }

    @Override
    public TrackList getPreviousList() {
        int findAlbumIndex = findAlbumIndex() - 1;
        AudioLibrary audioLibrary = AudioLibrary.getInstance(AppContext.appContext);
        ArrayList arrayList = AudioLibrary.sharedList;
        // The shared list is loaded from the library on first use and reused by every instance
        // after that.
        if (arrayList != null) {
            audioLibrary.getClass();
        } else {
            ArrayList<AlbumInfo> albumsByArtist = audioLibrary.getAlbumsByArtist(null);
            AudioLibrary.sharedList = albumsByArtist;
            arrayList = albumsByArtist;
        }
        if (findAlbumIndex < 0 || findAlbumIndex >= arrayList.size()) {
            return null;
        }
        String str = ((AlbumInfo) arrayList.get(findAlbumIndex)).albumName;
        long j = ((AlbumInfo) arrayList.get(findAlbumIndex)).albumId;
        return MediaItemFactory.create(this.context, 1, str, j);
    }

    @Override
    public final String getPath(int i) {
        Cursor cursor = this.cursor;
        if (cursor == null) {
            return null;
        }
        // Out-of-range positions return null instead of throwing.
        if (i < 0 || cursor.getCount() <= i) {
            return null;
        }
        cursor.moveToPosition(i);
        return cursor.getString(cursor.getColumnIndex("_data"));
    }

    @Override
    public TrackList getNextList() {
        int findAlbumIndex = findAlbumIndex() + 1;
        AudioLibrary audioLibrary = AudioLibrary.getInstance(AppContext.appContext);
        ArrayList arrayList = AudioLibrary.sharedList;
        if (arrayList != null) {
            audioLibrary.getClass();
        } else {
            ArrayList<AlbumInfo> albumsByArtist = audioLibrary.getAlbumsByArtist(null);
            AudioLibrary.sharedList = albumsByArtist;
            arrayList = albumsByArtist;
        }
        // Only the upper bound needs checking, since the index here is never below 0.
        if (findAlbumIndex >= arrayList.size()) {
            return null;
        }
        String str = ((AlbumInfo) arrayList.get(findAlbumIndex)).albumName;
        long j = ((AlbumInfo) arrayList.get(findAlbumIndex)).albumId;
        return MediaItemFactory.create(this.context, 1, str, j);
    }

    @Override
    public final int indexOfPath(String str) {
        Cursor cursor = this.cursor;
        if (cursor == null) {
            return -1;
        }
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(cursor.getColumnIndex("_data")).equals(str)) {
                    return cursor.getPosition();
                }
            } while (cursor.moveToNext());
        }
        return -1;
    }

    /**
     * Position of this album in the shared album list, matched by id, or -1 if it is absent.
     */
    public final int findAlbumIndex() {
        AudioLibrary audioLibrary = AudioLibrary.getInstance(AppContext.appContext);
        ArrayList arrayList = AudioLibrary.sharedList;
        if (arrayList != null) {
            audioLibrary.getClass();
        } else {
            ArrayList<AlbumInfo> albumsByArtist = audioLibrary.getAlbumsByArtist(null);
            AudioLibrary.sharedList = albumsByArtist;
            arrayList = albumsByArtist;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            if (((AlbumInfo) arrayList.get(i)).albumId == this.album.albumId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AlbumTrackCursor) {
            AlbumTrackCursor albumTrackCursor = (AlbumTrackCursor) obj;
            // Two lists are equal when they share an album id and hold the same paths in the same
            // order.
            if (this.album.albumId == albumTrackCursor.album.albumId && Arrays.equals(this.pathList, albumTrackCursor.pathList)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void finalize() {
        Cursor cursor = this.cursor;
        if (cursor != null) {
            cursor.close();
        }
    }
}
