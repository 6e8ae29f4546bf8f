/*
 * A track list (type 2) for one directory, built from a files array and a paths array that are set
 * from outside. Count, path lookup and index lookup use files, while equality, hashing, the path
 * list and metadata use paths. getTrackInfoList resolves metadata for every path with one
 * MediaStore query on the directory prefix. Paths the query does not cover are resolved one at a
 * time. Previous and next navigation step through the shared FileLibraryUtil.collectionHolder list
 * of directory strings, calling purgeMissingFiles first when that list is null. Neighbours are
 * built with MediaItemFactory.create(context, 2, dir, -1).
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.ne.telriro.ccice.evdafen.filer.PlayListTrackInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;

public final class MediaDirectoryList implements TrackList {
    /**
     * Only getPreviousList and getNextList use this context; the static finders and
     * getTrackInfoList use AppContext.context.
     */
    public Context context;
    public String directory;
    /**
     * files and paths are separate arrays that nothing here compares, so getCount can differ from
     * getPathList().length.
     */
    public File[] files;
    public String[] paths;

    /**
     * Returns the list for the first entry, in holder order, whose string compares greater than
     * str, or null if none does. The comparison is lexicographic String.compareTo. For example,
     * str "/m/b" with holder ["/m/a", "/m/c", "/m/bb"] yields "/m/c", even though "/m/bb" is also
     * greater.
     */
    public static TrackList findNextDir(String str) {
        ArrayList arrayList = FileLibraryUtil.collectionHolder;
        if (arrayList == null) {
            FileLibraryUtil.purgeMissingFiles();
        }
        // collectionHolder is read again after purgeMissingFiles, so the loop sees whatever that
        // call left there.
        ArrayList arrayList2 = FileLibraryUtil.collectionHolder;
        int size = arrayList2.size();
        for (int i = 0; i < size; i++) {
            String str2 = (String) arrayList2.get(i);
            if (str2.compareTo(str) > 0) {
                return MediaItemFactory.create(AppContext.context, 2, str2, -1L);
            }
        }
        return null;
    }

    /**
     * Mirror of findNextDir: it scans from the end and returns the first entry that compares less
     * than str. For example, "/m/b" with ["/m/a", "/m/c"] yields "/m/a".
     */
    public static TrackList findPrevDir(String str) {
        if (FileLibraryUtil.collectionHolder == null) {
            FileLibraryUtil.purgeMissingFiles();
        }
        ArrayList arrayList = FileLibraryUtil.collectionHolder;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            String str2 = (String) arrayList.get(size);
            if (str2.compareTo(str) < 0) {
                return MediaItemFactory.create(AppContext.context, 2, str2, -1L);
            }
        }
        return null;
    }

    @Override
    public final String getDisplayName() {
        return this.directory;
    }

    @Override
    public final ArrayList getTrackInfoList() {
        ArrayList arrayList = new ArrayList();
        Context context = AppContext.context;
        String str = this.directory;
        ArrayList<String> arrayList2 = new ArrayList<>(Arrays.asList(this.paths));
        LinkedHashMap linkedHashMap = null;
        // An empty paths array gives an empty map, so the method returns an empty list without
        // querying.
        if (arrayList2.size() == 0) {
            linkedHashMap = new LinkedHashMap();
        } else {
            LinkedHashMap linkedHashMap2 = new LinkedHashMap();
            for (String str2 : arrayList2) {
                // Each path must either start with the directory string or be a URI string. One
                // stray path makes the whole call return null, not a partial list. The test is a
                // plain string prefix, so for directory "/m/a" the path "/m/ab/x" also passes.
                if (!str2.startsWith(str) && !FileUtils.isUriString(str2)) {
                    ErrorReporter.report("Call getMediaInfoFromPathBatch with different dirs!!");
                    return null;
                }
                // A null value marks a path not yet matched by the query.
                linkedHashMap2.put(str2, null);
            }
            ContentResolver contentResolver = context.getContentResolver();
            // The LIKE pattern selects every row whose _data starts with the directory, including
            // files in subdirectories. Any % or _ in the directory string also acts as a wildcard.
            Cursor query = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "_data", "album", "album_id", "artist", "duration", "track"}, "_data LIKE ?", new String[]{str + "%"}, null);
            // Without a cursor every path keeps a null entry and is resolved one by one below
            if (query != null) {
                if (query.moveToFirst()) {
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                    int columnIndexOrThrow2 = query.getColumnIndexOrThrow("album");
                    int columnIndexOrThrow3 = query.getColumnIndexOrThrow("artist");
                    int columnIndexOrThrow4 = query.getColumnIndexOrThrow("title");
                    int columnIndexOrThrow5 = query.getColumnIndexOrThrow("duration");
                    int columnIndexOrThrow6 = query.getColumnIndexOrThrow("_id");
                    int columnIndexOrThrow7 = query.getColumnIndexOrThrow("album_id");
                    int columnIndexOrThrow8 = query.getColumnIndexOrThrow("track");
                    do {
                        String string = query.getString(columnIndexOrThrow);
                        // Only rows whose _data exactly equals a requested path are kept; every
                        // other row from the prefix query is skipped.
                        if (linkedHashMap2.containsKey(string)) {
                            MyAudioUtil$TrackInfo myAudioUtil$TrackInfo = new MyAudioUtil$TrackInfo();
                            myAudioUtil$TrackInfo.album = query.getString(columnIndexOrThrow2);
                            myAudioUtil$TrackInfo.artist = query.getString(columnIndexOrThrow3);
                            myAudioUtil$TrackInfo.title = query.getString(columnIndexOrThrow4);
                            myAudioUtil$TrackInfo.duration = query.getInt(columnIndexOrThrow5);
                            myAudioUtil$TrackInfo.audioId = query.getLong(columnIndexOrThrow6);
                            myAudioUtil$TrackInfo.albumId = query.getLong(columnIndexOrThrow7);
                            myAudioUtil$TrackInfo.filepath = query.getString(columnIndexOrThrow);
                            myAudioUtil$TrackInfo.trackNum = query.getInt(columnIndexOrThrow8);
                            // The entry is keyed by the same _data value that matched, so it
                            // replaces the null placeholder. If two rows share a path, the later
                            // row wins.
                            linkedHashMap2.put(myAudioUtil$TrackInfo.filepath, myAudioUtil$TrackInfo);
                        }
                    } while (query.moveToNext());
                }
                query.close();
            }
            linkedHashMap = linkedHashMap2;
        }
        ArrayList arrayList3 = new ArrayList();
        Iterator it = linkedHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String str3 = (String) entry.getKey();
            MyAudioUtil$TrackInfo myAudioUtil$TrackInfo2 = (MyAudioUtil$TrackInfo) entry.getValue();
            MyAudioUtil$MediaInfo myAudioUtil$MediaInfo = new MyAudioUtil$MediaInfo();
            if (myAudioUtil$TrackInfo2 != null) {
                myAudioUtil$MediaInfo.trackInfo = myAudioUtil$TrackInfo2;
            } else {
                // A path the query did not fill is resolved on its own with
                // MediaUtil.resolveMediaInfo.
                myAudioUtil$MediaInfo = MediaUtil.resolveMediaInfo(context, str3, false, 0L, true);
            }
            arrayList3.add(myAudioUtil$MediaInfo);
        }
        // The second pass walks the results and the map keys together. This works because
        // arrayList3 was filled in the map's iteration order, so the nth result belongs to the nth
        // key.
        Iterator it2 = arrayList3.iterator();
        Iterator it3 = linkedHashMap.keySet().iterator();
        while (it2.hasNext()) {
            MyAudioUtil$MediaInfo myAudioUtil$MediaInfo2 = (MyAudioUtil$MediaInfo) it2.next();
            String str4 = (String) it3.next();
            // Info that has neither track nor video data falls back to
            // MediaUtil.getMediaInfoFromFile on the path itself.
            MyAudioUtil$MediaInfo mediaInfoFromFile = (myAudioUtil$MediaInfo2.trackInfo == null && myAudioUtil$MediaInfo2.videoInfo == null) ? MediaUtil.getMediaInfoFromFile(str4) : myAudioUtil$MediaInfo2;
            arrayList.add(new PlayListTrackInfo(mediaInfoFromFile));
        }
        return arrayList;
    }

    @Override
    public final String getTitleByPath(String str) {
        if (str == null) {
            return "";
        }
        return str.substring(str.lastIndexOf("/") + 1);
    }

    @Override
    public final int getListType() {
        // Type 2 matches the type passed to MediaItemFactory.create when building neighbouring
        // directory lists.
        return 2;
    }

    @Override
    public final String getTitle(int i) {
        // An index outside files gives a null path and so an empty title.
        String pathAt = getPath(i);
        if (pathAt == null) {
            return "";
        }
        return getTitleByPath(pathAt);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MediaDirectoryList)) {
            return false;
        }
        MediaDirectoryList mediaDirectoryList = (MediaDirectoryList) obj;
        try {
            return new File(this.directory).getCanonicalPath().equals(new File(mediaDirectoryList.directory).getCanonicalPath()) && Arrays.equals(this.paths, mediaDirectoryList.paths);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Only paths is hashed, which keeps hashCode consistent with equals, since equal lists
        // have equal paths arrays.
        return Arrays.hashCode(this.paths);
    }

    @Override
    public final long getListId() {
        // -1 means this list has no stored id.
        return -1L;
    }

    @Override
    public final String getListKey() {
        return this.directory;
    }

    @Override
    public final int getCount() {
        return this.files.length;
    }

    @Override
    public final String[] getPathList() {
        return this.paths;
    }

    @Override
    public final TrackList getPreviousList() {
        ArrayList arrayList = FileLibraryUtil.collectionHolder;
        if (arrayList == null) {
            FileLibraryUtil.purgeMissingFiles();
        }
        ArrayList arrayList2 = FileLibraryUtil.collectionHolder;
        String str = this.directory;
        int indexOf = arrayList2.indexOf(str) - 1;
        if (indexOf >= 0 && indexOf < arrayList2.size()) {
            return MediaItemFactory.create(this.context, 2, (String) arrayList2.get(indexOf), -1L);
        }
        return findPrevDir(str);
    }

    @Override
    public final String getPath(int i) {
        // A negative index or one at or past files.length yields null.
        if (i >= 0) {
            File[] fileArr = this.files;
            if (fileArr.length > i) {
                return fileArr[i].getAbsolutePath();
            }
        }
        return null;
    }

    @Override
    public final TrackList getNextList() {
        ArrayList arrayList;
        int indexOf;
        String str = this.directory;
        ArrayList arrayList2 = FileLibraryUtil.collectionHolder;
        if (arrayList2 == null) {
            FileLibraryUtil.purgeMissingFiles();
        }
        ArrayList arrayList3 = FileLibraryUtil.collectionHolder;
        try {
            indexOf = arrayList3.indexOf(new File(str).getCanonicalPath());
            if (indexOf < 0) {
                indexOf = arrayList3.indexOf(new File(str).getAbsolutePath());
                if (indexOf < 0) {
                    return findNextDir(str);
                }
            }
            int i = indexOf + 1;
            arrayList = arrayList3;
            if (i < arrayList.size()) {
                return MediaItemFactory.create(this.context, 2, (String) arrayList.get(i), -1L);
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final int indexOfPath(String str) {
        if (str == null) {
            return -1;
        }
        String absolutePath = new File(str).getAbsolutePath();
        for (int i = 0; i < this.files.length; i++) {
            if (this.files[i].getAbsolutePath().equals(absolutePath)) {
                return i;
            }
        }
        return -1;
    }
}
