/*
 * Looks up a file's metadata in Android's external video MediaStore and returns it as a
 * serializable record. getVideoInfo queries the rows whose stored path ends with the file's name.
 * It walks them and takes the first whose file on disk has the wanted size, and also the local
 * file's modification time unless ignoreDate is set. That row's columns are copied into a
 * VideoInfo. It returns null when the query yields no cursor or no row matches.
 */
package jp.ne.telriro.ccice.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public final class MyVideoUtil {
    public static VideoInfo getVideoInfo(Context context, String path, boolean ignoreDate, long length) {
        ContentResolver resolver = context.getContentResolver();
        File file = new File(path);
        String where = "_data LIKE ?";
        String[] projection = {MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.ALBUM,
                MediaStore.Video.Media.ARTIST,
                MediaStore.Video.Media.DURATION};

        // Only a leading wildcard is used, so "a.mp4" matches a stored path such as
        // "/sdcard/DCIM/a.mp4" in any folder.
        String selectionArgs[] = {"%" + file.getName()};
        Cursor cursor = resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, where, selectionArgs, null);

        try {
            @SuppressWarnings("unused")
            String fullPath = file.getCanonicalPath();
            long fileDate = file.lastModified();
            long fileSize = file.length();

            // A positive length replaces the size read from disk, so passing 0 compares against
            // file.length().
            if (length > 0)
                fileSize = length;

            if (cursor == null) {
                return null;
            } else if (cursor.moveToFirst()) {
                do {
                    File f = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                    // Same-named files in different folders are told apart here by byte size, and
                    // by exact modification time unless ignoreDate is true.
                    if ((ignoreDate || f.lastModified() == fileDate)
                            && f.length() == fileSize) {

                        VideoInfo info = new VideoInfo();
                        info.album = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.ALBUM));
                        info.artist = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.ARTIST));
                        info.title = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.TITLE));
                        info.duration = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.Video.Media.DURATION));
                        info.videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        info.filePath = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.DATA));

                        // The cursor is closed before this early return because the close after
                        // the loop is not reached on this path.
                        cursor.close();
                        return info;
                    }
                } while (cursor.moveToNext());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        cursor.close();
        return null;
    }

    /**
     * Holds the values copied from one matched MediaStore row; duration is read as an int.
     */
    public static class VideoInfo implements Serializable {
        public String title;
        public String artist;
        public String filePath;
        public long videoId;
        public String album;
        public int duration;
    }
}
