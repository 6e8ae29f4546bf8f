/*
 * Reads audio metadata from the Android MediaStore and from the app's own playlist database,
 * turning cursor rows into album, playlist and track records and decoding album art into sized
 * bitmaps. One shared instance, created by getInstance with the application context, holds the
 * album and artist lists; getAlbums fills them lazily through loadAlbums, and getAlbumArtist
 * depends on that list to mark albums shared by several artists. Album grouping follows
 * AppContext.groupAlbumsByName(): when it is true albums are matched by name, otherwise by
 * MediaStore album id. The static helpers readPlaylistTracks, loadAlbumArt and concatArrays need
 * no instance, and every query method that returns a Cursor leaves closing it to the caller.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.ne.telriro.ccice.evdafen.filer.AlbumInfo;
import jp.ne.telriro.ccice.evdafen.filer.PlayListTrackInfo;

public final class AudioLibrary {
    /**
     * Base URI for album art; loadAlbumArt appends the album id, so album 42 resolves to this path
     * followed by /42.
     */
    public static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    /**
     * Null until the first getInstance call creates the shared object.
     */
    public static AudioLibrary instance = null;
    public static ArrayList sharedList = null;
    /**
     * Set to RGB_565 without dithering in the static block; loadAlbumArt sets inJustDecodeBounds
     * and inSampleSize on this same object for every decode, so those two fields hold whatever the
     * latest call left.
     */
    public static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * Filled by loadAlbums with one ArtistItem per artist name and its album count, already
     * sorted.
     */
    public ArrayList artists;
    // Albums that have tracks by more than one artist
    public ArrayList albums = null;
    /**
     * Application context stored by getInstance and used for every content resolver query.
     */
    public Context context;
    /**
     * Replaced with an empty map whenever getInstance creates the shared instance.
     */
    public static HashMap albumCache = new HashMap();

    static {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving the memory of
        // decoded album art.
        Bitmap.Config config = Bitmap.Config.RGB_565;
        decodeOptions.inPreferredConfig = config;
        decodeOptions.inDither = false;
        options.inPreferredConfig = config;
        options.inDither = false;
    }

    // With currentRowOnly set, only the cursor's current row is read
    public static ArrayList readPlaylistTracks(Cursor cursor, boolean currentRowOnly, boolean convertPaths, boolean pathConversionEnabled) {
        ArrayList tracks = new ArrayList();
        // With currentRowOnly the caller must already have the cursor on a valid row, since
        // moveToFirst is skipped and the loop body runs exactly once; otherwise an empty cursor
        // returns an empty list.
        if (currentRowOnly || cursor.moveToFirst()) {
            // Indexes are resolved once before the loop; only play_order and playlist_id are
            // checked for -1 below, the other columns must be present.
            int albumColumn = cursor.getColumnIndex("album");
            int artistColumn = cursor.getColumnIndex("artist");
            int titleColumn = cursor.getColumnIndex("title");
            int idColumn = cursor.getColumnIndex("_id");
            int dataColumn = cursor.getColumnIndex("_data");
            int playOrderColumn = cursor.getColumnIndex("play_order");
            int trackColumn = cursor.getColumnIndex("track");
            int audioIdColumn = cursor.getColumnIndex("audio_id");
            int playlistIdColumn = cursor.getColumnIndex("playlist_id");
            int durationColumn = cursor.getColumnIndex("duration");

            do {
                PlayListTrackInfo track = new PlayListTrackInfo();
                track.album = cursor.getString(albumColumn);
                track.artist = cursor.getString(artistColumn);
                track.title = cursor.getString(titleColumn);
                // The row's own _id becomes idInPlaylist, while the track's media id is read
                // separately from audio_id.
                track.idInPlaylist = cursor.getLong(idColumn);
                // The stored path goes through ConstantsHolder.decodeStoredPath only when both
                // flags are true; otherwise the raw _data value is kept.
                if (convertPaths && pathConversionEnabled) {
                    track.filepath = ConstantsHolder.decodeStoredPath(cursor.getString(dataColumn));
                } else {
                    track.filepath = cursor.getString(dataColumn);
                }

                // A missing play_order or playlist_id column yields -1 instead of a read at index
                // -1.
                track.playOrder = playOrderColumn >= 0 ? cursor.getLong(playOrderColumn) : -1L;
                track.trackNum = cursor.getInt(trackColumn);
                track.audioId = cursor.getLong(audioIdColumn);
                track.playlistId = playlistIdColumn >= 0 ? cursor.getLong(playlistIdColumn) : -1L;
                track.duration = cursor.getInt(durationColumn);
                tracks.add(track);
            } while (!currentRowOnly && cursor.moveToNext());
        }

        return tracks;
    }

    /**
     * Opens the art file through the content resolver, reads only its bounds, picks a power-of-two
     * sample size, decodes at that size and may scale to the target; returns null for targets of 2
     * pixels or less, when the art can't be opened, or when decoding yields nothing.
     */
    public static Bitmap loadAlbumArt(Context context, long albumId, int width, int height, boolean scaleOnlyLarger) {
        BitmapFactory.Options options = decodeOptions;
        if (width > 2 && height > 2) {
            // The target shrinks by 2 pixels each way, e.g. 100x80 becomes 98x78, which is why
            // both sizes must exceed 2.
            width += -2;
            height += -2;
            ContentResolver resolver = context.getContentResolver();
            Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
            if (uri != null) {
                ParcelFileDescriptor descriptor = null;

                try {
                    // Any exception while opening, such as an album with no art file, ends the
                    // call with null.
                    descriptor = resolver.openFileDescriptor(uri, "r");
                } catch (Exception e) {
                    return null;
                }

                if (descriptor == null) {
                    return null;
                } else {
                    try {
                        // Bounds-only pass: fills outWidth and outHeight without allocating pixel
                        // memory.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                        int halfWidth = options.outWidth >> 1;
                        int halfHeight = options.outHeight >> 1;
                        // Example: a 1000x800 image for a 98x78 target starts with halves 500x400,
                        // doubles the sample to 2, 4 and 8 while halves shrink to 250x200, 125x100
                        // and 62x50, and stops at 8, decoding about 125x100.
                        int sampleSize = 1;

                        // Largest power-of-two sample size that keeps the image above the target size
                        while (halfWidth > width && halfHeight > height) {
                            sampleSize <<= 1;
                            halfWidth >>= 1;
                            halfHeight >>= 1;
                            if (halfWidth == 0 || halfHeight == 0) {
                                return null;
                            }
                        }

                        options.inSampleSize = sampleSize;
                        // Second pass decodes real pixels at the chosen sample size, using the
                        // same options object.
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                        if (bitmap != null && (!scaleOnlyLarger || scaleOnlyLarger && bitmap.getWidth() > width || bitmap.getHeight() > height) && (options.outWidth != width || options.outHeight != height)) {
                            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                            // The scaled copy replaces the decoded bitmap, and the original's
                            // pixel memory is released at once.
                            bitmap.recycle();
                            bitmap = scaled;
                        }

                        return bitmap;
                    } finally {
                        try {
                            // Runs on every path after the descriptor opens, including the null
                            // return inside the sizing loop; close failures are ignored.
                            descriptor.close();
                        } catch (IOException e) {
                            ;
                        }
                    }
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Creates the shared instance on the first call, keeping the application context rather than
     * the caller's so the instance outlives no Activity; later calls ignore their argument.
     */
    public static AudioLibrary getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            AudioLibrary library = new AudioLibrary();
            library.albums = null;
            library.context = applicationContext;
            instance = library;
            albumCache = new HashMap<>();
        }

        return instance;
    }

    /**
     * Copies first, then second, into one new array, e.g. {"a","b"} and {"c"} give {"a","b","c"};
     * a null argument throws on its length.
     */
    public static String[] concatArrays(String[] first, String[] second) {
        String[] result = new String[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Lists MediaStore albums, sorted case-insensitively by album then artist, limited to one
     * artist unless artist is null; the LIKE match has no wildcards added, so it compares the
     * whole name, case-insensitively for ASCII in SQLite.
     */
    public final ArrayList getAlbumsByArtist(String artist) {
        String[] selectionArgs = new String[]{artist};
        String selection;
        if (artist == null) {
            selection = null;
            selectionArgs = null;
        } else {
            selection = "artist LIKE ?";
        }

        ArrayList result = new ArrayList();
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{"_id", "album", "artist", "numsongs"}, selection, selectionArgs, "album COLLATE NOCASE ASC, artist COLLATE NOCASE ASC");
        boolean byName = AppContext.groupAlbumsByName();
        // Records album ids already handled, so an id never produces a second entry or a second
        // merge.
        HashMap<Long, Boolean> seenIds = new HashMap<Long, Boolean>();
        HashMap<String, AlbumInfo> albumsByName = new HashMap<String, AlbumInfo>();
        int idColumn;
        int albumColumn;
        int artistColumn;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                idColumn = cursor.getColumnIndex("_id");
                albumColumn = cursor.getColumnIndex("album");
                artistColumn = cursor.getColumnIndex("artist");
                int songsColumn = cursor.getColumnIndex("numsongs");

                do {
                    long albumId = cursor.getLong(idColumn);
                    Long boxedId = albumId;
                    String albumName = cursor.getString(albumColumn);
                    String albumArtist = cursor.getString(artistColumn);
                    int songCount = cursor.getInt(songsColumn);
                    // Grouping by name: the first row with a name creates the entry, and later
                    // rows with that name but a new id are merged into it, e.g. ids 5 (10 songs)
                    // and 9 (3 songs) both named Live give one entry of 13 songs holding both ids.
                    if (byName) {
                        AlbumInfo album = albumsByName.get(albumName);
                        if (album == null) {
                            album = new AlbumInfo(albumId, albumName, songCount, albumArtist);
                            result.add(album);
                            albumsByName.put(albumName, album);
                            seenIds.put(boxedId, Boolean.TRUE);
                        } else if (!seenIds.containsKey(boxedId)) {
                            album.addMergedAlbumId(albumId);
                            album.numberOfSongs += songCount;
                            seenIds.put(boxedId, Boolean.TRUE);
                        }
                    } else if (!seenIds.containsKey(boxedId)) {
                        AlbumInfo album = new AlbumInfo(albumId, albumName, songCount, albumArtist);
                        result.add(album);
                        seenIds.put(boxedId, Boolean.TRUE);
                    }
                } while(cursor.moveToNext());
            }

            // A null cursor skips this and yields an empty list, as does a cursor with no rows.
            cursor.close();
        }

        return result;
    }

    public final ArrayList getAlbums() {
        // Loads only while the field is null; loadAlbums assigns a new list before querying, so
        // even a failed query leaves an empty list and later calls don't query again.
        if (this.albums == null) {
            this.loadAlbums();
        }
        return this.albums;
    }

    /**
     * Walks album rows in name order, grouping consecutive rows of the same album (same id, or
     * same name when grouping by name) and noting whether their artists differ; each finished
     * group goes to tallyArtist, which builds the multi-artist list and the per-artist counts
     * returned here as sorted ArtistItems.
     */
    public final ArrayList loadAlbums() {
        // Reset on every call, so a reload rebuilds the multi-artist list instead of appending to
        // it.
        this.albums = new ArrayList();
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{"album", "artist", "_id", "numsongs"}, null, null, "album ASC");
        if (cursor == null) {
            return new ArrayList();
        } else {
            cursor.moveToFirst();
            HashMap<String, IntHolder> albumCounts = new HashMap<String, IntHolder>();
            Boolean variousArtists = false;
            boolean byName = AppContext.groupAlbumsByName();
            // An empty result skips the walk and produces an empty artist list.
            if (cursor.getCount() != 0) {
                int artistColumn = cursor.getColumnIndex("artist");
                int idColumn = cursor.getColumnIndex("_id");
                int albumColumn = cursor.getColumnIndex("album");
                int songsColumn = cursor.getColumnIndex("numsongs");
                AlbumInfo previous = null;
                int songTotal = 0;
                String previousArtist = null;

                while (true) {
                    String artist = cursor.getString(artistColumn);
                    // A null artist becomes "" so the equals comparison and the map key below
                    // work.
                    if (artist == null) {
                        artist = "";
                    }

                    long albumId = cursor.getLong(idColumn);
                    String albumName = cursor.getString(albumColumn);
                    int songCount = cursor.getInt(songsColumn);
                    AlbumInfo current = new AlbumInfo(albumId, albumName, songCount, artist);
                    if (previous != null) {
                        // When grouping by name only the names must match; otherwise only the ids
                        // must match.
                        if ((byName || previous.albumId == current.albumId) && (!byName || previous.albumName.equals(current.albumName))) {
                            // Compared with the previous row only, so a group of artists A, B, A
                            // is flagged at its second row.
                            if (!artist.equals(previousArtist)) {
                                variousArtists = true;
                            }

                            // The summed count is written back only when artists differ, and to
                            // the group's last row, which is the album that gets tallied. Example
                            // by name: Hits by X with 4 songs then Hits by Y with 6 gives 10 on
                            // the Y row, counted under Various Artists.
                            songTotal += current.numberOfSongs;
                        } else {
                            // A new album begins: the finished group is tallied, the flag cleared,
                            // and the total restarted from this row.
                            if (variousArtists) {
                                previous.numberOfSongs = songTotal;
                            }

                            this.tallyArtist(previousArtist, previous, albumCounts, variousArtists);
                            variousArtists = false;
                            songTotal = current.numberOfSongs;
                        }
                    } else {
                        songTotal = current.numberOfSongs;
                    }

                    // The last row closes its group here, since no later row will reach the branch
                    // above.
                    if (!cursor.moveToNext()) {
                        if (variousArtists) {
                            current.numberOfSongs = songTotal;
                        }

                        this.tallyArtist(artist, current, albumCounts, variousArtists);
                        break;
                    }

                    // Saved only after moving on, so the next row compares against this one.
                    previousArtist = artist;
                    previous = current;
                }
            }

            cursor.close();
            ArrayList artistItems = new ArrayList();

            // Each artist key becomes one ArtistItem; HashMap order is arbitrary, hence the sort
            // below.
            for (Map.Entry<String, IntHolder> entry : albumCounts.entrySet()) {
                String name = entry.getKey();
                int count = entry.getValue().value;
                ArtistItem item = new ArtistItem();
                item.name = name;
                item.count = count;
                artistItems.add(item);
            }

            Collections.sort(artistItems, new ResourceIdComparator(7));
            this.artists = artistItems;
            return artistItems;
        }
    }

    /**
     * Returns Various Artists when the album matches an entry of the multi-artist list (by name or
     * id, following the grouping setting), loading that list on first use; otherwise returns the
     * artist of the first matching track, or "" when the query fails or finds no track.
     */
    public final String getAlbumArtist(AlbumInfo album) {
        new ArrayList();
        ArrayList variousAlbums = this.getAlbums();
        boolean byName = AppContext.groupAlbumsByName();

        for(Object item : variousAlbums) {
            AlbumInfo candidate = (AlbumInfo)item;
            if (!byName && candidate.albumId == album.albumId || byName && candidate.albumName.equals(album.albumName)) {
                return "Various Artists";
            }
        }

        String selection;
        String[] selectionArgs;
        if (byName) {
            selectionArgs = new String[]{album.albumName};
            selection = "album =?";
        } else {
            selectionArgs = new String[]{String.valueOf(album.albumId)};
            selection = "album_id =?";
        }

        Cursor cursor = this.context.getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"album", "artist", "title", "_id", "album_id"}, selection, selectionArgs, "album ASC");
        if (cursor == null) {
            return "";
        } else {
            String artist;
            if (cursor.moveToFirst()) {
                // Can be null when the track's artist column holds null.
                artist = cursor.getString(cursor.getColumnIndex("artist"));
                cursor.close();
                return artist;
            } else {
                cursor.close();
                return "";
            }
        }
    }

    /**
     * Turns each playlist row into an EntryRecord: name to label, _id to offset, and, only for the
     * app database, os_list_id to length; a null or empty cursor gives an empty list.
     */
    public final ArrayList getPlaylists(String sortOrder, boolean fromAppDatabase, boolean excludeRemoved) {
        Cursor cursor = this.queryPlaylists(sortOrder, fromAppDatabase, excludeRemoved);
        ArrayList playlists = new ArrayList();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndex("name");
                int idColumn = cursor.getColumnIndex("_id");
                int osListIdColumn = cursor.getColumnIndex("os_list_id");
                int removedColumn = cursor.getColumnIndex("removed");

                do {
                    EntryRecord record = new EntryRecord();
                    record.label = cursor.getString(nameColumn);
                    record.offset = cursor.getLong(idColumn);
                    if (fromAppDatabase) {
                        record.length = cursor.getLong(osListIdColumn);
                        cursor.getInt(removedColumn);
                    }

                    playlists.add(record);
                } while(cursor.moveToNext());
            }

            cursor.close();
        }

        return playlists;
    }

    /**
     * Defaults to case-insensitive name order. The app table is filtered to _id >= 0 and, with
     * excludeRemoved, to removed = 0, the argument array matching one or two placeholders;
     * MediaStore playlists are not filtered and excludeRemoved has no effect there.
     */
    public final Cursor queryPlaylists(String sortOrder, boolean fromAppDatabase, boolean excludeRemoved) {
        ContentResolver resolver = this.context.getContentResolver();
        String order = sortOrder;
        if (sortOrder == null) {
            order = "name  COLLATE NOCASE ASC";
        }

        return fromAppDatabase
                ? EvdafenDbHelper.getInstance()
                .getWritableDatabase()
                .query(
                        "EVDAFEN_PLAYLIST_TABLE",
                        new String[]{"name", "_id", "date_added", "playlist_member_count", "os_list_id", "removed"},
                        "_id >= ? " + (excludeRemoved ? " AND removed = ? " : ""),
                        excludeRemoved ? new String[]{"0", "0"} : new String[]{"0"},
                        null,
                        null,
                        order
                )
                : resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{"name", "_id", "date_added"}, null, null, order);
    }

    /**
     * Returns tracks in track-number order for one album, matched by name or id per the grouping
     * setting, or every track when album is null.
     */
    public final Cursor queryAlbumTracks(AlbumInfo album) {
        new ArrayList();
        boolean byName = AppContext.groupAlbumsByName();
        String selection;
        String[] selectionArgs;
        if (album == null) {
            selection = null;
            selectionArgs = null;
        } else if (byName) {
            String[] nameArgs = new String[]{album.albumName};
            selection = "album =?";
            selectionArgs = nameArgs;
        } else {
            String[] idArgs = new String[]{String.valueOf(album.albumId)};
            selection = "album_id =?";
            selectionArgs = idArgs;
        }

        return this.context
                .getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"album", "artist", "title", "_id", "album_id", "_data", "track", "duration"}, selection, selectionArgs, "track ASC");
    }

    public final Cursor queryTracksInFolder(File folder) {
        AppContext.groupAlbumsByName();
        // The trailing % turns the path into a prefix match, so tracks in subfolders are returned
        // too, sorted by path.
        String[] selectionArgs = new String[]{folder.getAbsolutePath() + "%"};
        return this.context
                .getContentResolver()
                .query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_data", "track", "duration"},
                        "_data LIKE ?",
                        selectionArgs,
                        "_data ASC"
                );
    }

    /**
     * Both sources get the same column list, which readPlaylistTracks reads. In the app table, ids
     * of -1 and above filter on playlist_id, while a lower id such as -2 returns every member row;
     * otherwise the MediaStore members URI for that playlist is queried.
     */
    public final Cursor queryPlaylistMembers(long playlistId, boolean fromAppDatabase, String sortOrder) {
        ContentResolver resolver = this.context.getContentResolver();
        String[] columns = new String[]{"album", "artist", "title", "_id", "_data", "play_order", "track", "audio_id", "playlist_id", "duration"};
        String selection;
        String[] selectionArgs;
        if (fromAppDatabase) {
            selection = playlistId >= -1L ? "playlist_id = ?" : null;
            selectionArgs = null;
            if (playlistId >= -1L) {
                String[] idArgs = new String[]{String.valueOf(playlistId)};
                selectionArgs = idArgs;
            }

            return EvdafenDbHelper.getInstance()
                    .getWritableDatabase()
                    .query("EVDAFEN_PLAYLIST_MEMBER_TABLE", columns, selection, selectionArgs, null, null, sortOrder);
        } else {
            return resolver.query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId), columns, null, null, sortOrder);
        }
    }

    // Counts an album for its artist; albums by several artists are kept and counted under "Various Artists"
    public final void tallyArtist(String artist, AlbumInfo album, HashMap<String, IntHolder> albumCounts, Boolean variousArtists) {
        // This add is what fills the list getAlbums returns, so loadAlbums must reset it before
        // tallying.
        if (variousArtists) {
            this.albums.add(album);
            artist = "Various Artists";
        }

        // The first album for a name starts its counter at 1 and later ones increment it, e.g. two
        // single-artist albums by X and one shared album give X 2 and Various Artists 1.
        if (albumCounts.containsKey(artist)) {
            albumCounts.get(artist).value++;
        } else {
            IntHolder counter = new IntHolder();
            counter.value = 1;
            albumCounts.put(artist, counter);
        }
    }

    /**
     * Looks up a playlist that isn't marked removed by exact name in the app table and returns its
     * _id, or -1 when no row matches.
     */
    public final long getPlaylistId(String name) {
        new ArrayList();
        this.context.getContentResolver();
        String[] columns = new String[]{"name", "_id", "date_added"};
        String[] selectionArgs = new String[]{name, "0"};
        Cursor cursor = EvdafenDbHelper.getInstance()
                .getWritableDatabase()
                .query("EVDAFEN_PLAYLIST_TABLE", columns, "name=? AND removed=?", selectionArgs, null, null, "name  COLLATE NOCASE ASC");
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            cursor.close();
            return id;
        } else {
            cursor.close();
            return -1L;
        }
    }
}
