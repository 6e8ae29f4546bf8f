/*
 * A TrackList over one playlist's members, read from AudioLibrary as a cursor sorted by
 * play_order. loadCursor runs from the constructor and from
 * PlayListDatabase.refreshPlayerPlaylist. It swaps in a new cursor and copies the decoded file
 * paths and member row ids into arrays indexed by cursor position. Reads that move the shared
 * cursor hold lock, so concurrent callers do not disturb each other's position. getNextList and
 * getPreviousList walk the library's playlist list from this list's id and return the nearest list
 * that has tracks.
 */
package jp.ne.telriro.ccice.evdafen.playlist;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import jp.ne.telriro.ccice.evdafen.filer.PlayListTrackInfo;

import unnamed.AppContext;
import unnamed.AudioLibrary;
import unnamed.ConstantsHolder;
import unnamed.EntryRecord;
import unnamed.MediaItemFactory;
import unnamed.TrackList;

public class StandardPlayList implements TrackList {
    private transient String TAG = "StandardPlayList";
    /**
     * The same -1 id that PlayListDatabase.createQueuePlaylist uses for the queue.
     */
    public static int QUEUE_LIST_ID = -1;
    transient Cursor _cursor;
    transient Context _context;
    /**
     * Decoded paths, one per cursor row in play_order, rebuilt by loadCursor.
     */
    String[] _pathList;
    protected long _listId;
    String _listName;
    /**
     * Never reassigned here, so loadCursor always passes true to queryPlaylistMembers.
     */
    private transient boolean isInternalPlaylist = true;
    private transient Object lock = new Object();
    /**
     * Member row _id values, parallel to _pathList.
     */
    private long[] _trackIds;
    private long[] _fileSizeList;
    /**
     * Filled only by loadCachedTrackInfo and null until then; _fileSizeList likewise stays null
     * until loadFileSizes runs.
     */
    private ArrayList<PlayListTrackInfo> _cachedPlaylistTrackInfo;

    public StandardPlayList(long listId, Context context, String playlistName) {
        _context = context;
        _listName = playlistName;
        _listId = listId;
        loadCursor();
    }

    @Override
    public final String getDisplayName() {
        return _listName;
    }

    @Override
    public final ArrayList<PlayListTrackInfo> getTrackInfoList() {
        synchronized (lock) {
            return AudioLibrary.readPlaylistTracks(_cursor, false, true, true);
        }
    }

    @Override
    public final String getTitleByPath(String currentPath) {

        int index = indexOfPath(currentPath);
        if (index != -1) {
            return getTitle(index);
        } else {
            return null;
        }
    }

    @Override
    public int getListType() {
        return 3;
    }

    /**
     * Out-of-range positions give an empty string, whereas getTitleByPath gives null when the path
     * is not in the list.
     */
    @Override
    public final String getTitle(int currentIndex) {

        synchronized (lock) {
            if (_cursor.moveToPosition(currentIndex)) {
                String title = _cursor.getString(_cursor.getColumnIndex("title"));
                return title;
            } else {
                return "";
            }
        }
    }

    @Override
    public final boolean equals(Object que) {

        if (!(que instanceof StandardPlayList)) {
            return false;
        }

        StandardPlayList comp = (StandardPlayList) que;
        // Two lists are equal only with the same id and the same paths in the same order.
        return (_listId == comp._listId && Arrays.equals(_pathList, comp._pathList));
    }

    @Override
    public final long getListId() {
        return this._listId;
    }

    @Override
    public final String getListKey() {
        return _listName;
    }

    @Override
    public final int getCount() {
        return _cursor.getCount();
    }

    @Override
    public final String[] getPathList() {
        return _pathList;
    }

    @Override
    public final TrackList getPreviousList() {
        return findAdjacentPlayList(StandardPlayList$SearchDirection.Previous);
    }

    @Override
    public final String getPath(int pos) {
        // Outside 0..count-1 this returns null without moving the cursor.
        if (pos >= 0 && _cursor.getCount() > pos) {
            synchronized (lock) {
                _cursor.moveToPosition(pos);
                return ConstantsHolder.decodeStoredPath(_cursor.getString(_cursor.getColumnIndex("_data")));
            }
        } else {
            return null;
        }
    }

    @Override
    public final TrackList getNextList() {
        return findAdjacentPlayList(StandardPlayList$SearchDirection.Next);
    }

    /**
     * Scans linearly from the first row, comparing decoded stored paths. Returns the first
     * matching position, or -1 for an empty list or no match, and leaves the cursor on the match
     * or the last row.
     */
    @Override
    public final int indexOfPath(String que) {
        int index;
        synchronized (lock) {


            if (!_cursor.moveToFirst()) {
                return -1;
            }

            while (true) {
                String path = _cursor.getString(_cursor.getColumnIndex("_data"));
                if (ConstantsHolder.decodeStoredPath(path).equals(que)) {
                    index = _cursor.getPosition();
                    break;
                }
                if (!_cursor.moveToNext()) {
                    index = -1;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Rewrites each entry of _pathList in place through decodeStoredPath.
     */
    public final void decodePathList() {
        for (int i = 0; i < _pathList.length; i++) {
            _pathList[i] = ConstantsHolder.decodeStoredPath(_pathList[i]);
        }
    }

    public final ArrayList<PlayListTrackInfo> loadCachedTrackInfo(boolean readDetail) {
        // With no cursor this returns null and keeps the previous cache.
        if (_cursor == null) return null;
        synchronized (lock) {
            _cachedPlaylistTrackInfo = AudioLibrary.readPlaylistTracks(_cursor, false, true, readDetail);
        }
        return _cachedPlaylistTrackInfo;
    }

    public final ArrayList<PlayListTrackInfo> getCachedPlaylistTrackInfo() {
        return _cachedPlaylistTrackInfo;
    }

    public final long[] getFileSizeList() {
        return _fileSizeList;
    }

    /**
     * Finds this list in getPlaylists by comparing each entry's offset with _listId; an unknown id
     * gives null. Entries are built with type 3, the value getListType returns, and empty ones are
     * skipped; a null from the factory ends the search. Example: lists A (5 tracks), B (0), C (3),
     * with A current; Next skips B and returns C.
     */
    public final TrackList findAdjacentPlayList(StandardPlayList$SearchDirection sd) {
        Context context = AppContext.context;
        AudioLibrary al = AudioLibrary.getInstance(context);
        ArrayList<EntryRecord> bList = al.getPlaylists(null, true, true);
        int listPos = -1;
        for (int i = 0; i < bList.size(); i++) {
            if (bList.get(i).offset == _listId) {
                listPos = i;
                break;
            }
        }
        if (listPos < 0) return null;
        TrackList newBl = null;
        if (sd == StandardPlayList$SearchDirection.Next) {
            for (int i = listPos + 1; i <= bList.size() - 1; i++) {
                EntryRecord e = bList.get(i);
                newBl = MediaItemFactory.create(AppContext.context, 3, e.label, e.offset);
                if (newBl == null) {
                    return null;
                } else if (newBl.getCount() != 0) {
                    return newBl;
                }
            }
            return null;
        }

        for (int i = listPos - 1; i >= 0; i--) {
            EntryRecord e = bList.get(i);
            newBl = MediaItemFactory.create(AppContext.context, 3, e.label, e.offset);
            if (newBl == null) {
                return null;
            } else if (newBl.getCount() != 0) {
                return newBl;
            }
        }
        return null;
    }

    public final long getTrackId(int position) {
        long trackId = -1;

        // Positions outside the loaded ids give -1.
        if (position >= 0 && position < _trackIds.length) {
            trackId = _trackIds[position];
        }

        return trackId;
    }

    public final void loadFileSizes() {
        _fileSizeList = new long[_pathList.length];
        for (int i = 0; i < _pathList.length; i++) {
            // File.length returns 0 for a file that does not exist, so absent tracks show size 0.
            File file = new File(_pathList[i]);
            _fileSizeList[i] = file.length();

        }
    }

    public final void loadCursor() {
        AudioLibrary al = AudioLibrary.getInstance(_context);

        // The new cursor is installed before the old one is closed, and the close waits for lock.
        // A reader already inside a locked block therefore finishes on the old cursor.
        Cursor oldCursor = _cursor;
        _cursor = al.queryPlaylistMembers(_listId, isInternalPlaylist, "play_order ASC");
        if (oldCursor != null) {
            synchronized (lock) {
                oldCursor.close();
            }
        }
        int count = _cursor.getCount();

        // Both arrays are replaced, not resized, and stay empty when the new cursor has no rows.
        _pathList = new String[count];
        _trackIds = new long[count];
        if (_cursor.moveToFirst()) {
            int dataColumnIndex = _cursor.getColumnIndex("_data");
            int idIndex = _cursor.getColumnIndex("_id");
            for (int i = 0; i < count; i++) {
                _pathList[i] = ConstantsHolder.decodeStoredPath(_cursor.getString(dataColumnIndex));
                _trackIds[i] = _cursor.getLong(idIndex);
                _cursor.moveToNext();
            }
        }
    }
}
