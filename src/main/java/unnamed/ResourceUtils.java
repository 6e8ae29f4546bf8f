package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;
import android.util.Base64;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.TinkProtoKeysetFormat;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

/**
 * Static helpers for storage URIs, song rows, media saving, byte conversion and escaping. The
 * library helpers (coroutine thread context, keysets, the binary resource table, the atomic
 * primitives and others) are in ResourceUtilsLibraryCases, out of the build.
 */
public abstract class ResourceUtils {
    public static boolean initialized;
    public static byte resourcePackageId;
    public static final ResourceIdComparator colorComparator = new ResourceIdComparator(1);

    /**
     * Throws IllegalStateException built from the type's canonical name when value is null, e.g.
     * "java.lang.String must be set"; a non-null value returns with no effect.
     */
    public static void checkFieldSet(Object value, Class type) {
        if (value != null) {
            return;
        } else {
            throw new IllegalStateException(
                    type.getCanonicalName() + " must be set"
            );

        }
    }

    /**
     * A null value is not thrown on here: the message goes to ErrorReporter.report and the method
     * then returns normally, while non-null values are ignored.
     */
    public static void checkNotNullReturn(Object value) {

        if (value != null) {
            return;
        }

        ErrorReporter.report("Cannot return null from a non- @Provides method");
    }

    /**
     * Builds the volume id from either "primary" (path under the primary external storage
     * directory) or the uuid of the first storage volume whose uuid appears in the path, then
     * joins it to the rest of the path with ':'. Returns an empty string when neither case
     * matches.
     */
    public static String toDocumentUri(String path) {
        // The getClass() calls here and below only force a NullPointerException on a null value.
        path.getClass();

        File externalDir = Environment.getExternalStorageDirectory();
        Context context = AppContext.context;
        FileUtils.getExternalStorageDirs(context);

        Context ctx = AppContext.context;

        Object service = ctx.getSystemService("storage");

        service.getClass();

        StorageManager storageManager = (StorageManager) service;


        List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();

        storageVolumes.getClass();


        String volumeId = null;
        String rest = null;


        String absolutePath = externalDir.getAbsolutePath();
        absolutePath.getClass();

        // Case-sensitive prefix test; e.g. external directory /storage/emulated/0 and path
        // /storage/emulated/0/Download/a.mp3 give volume "primary" and rest /Download/a.mp3.
        boolean startsWithExt = StringsKt.startsWith(path, absolutePath, false);

        if (startsWithExt) {
            String absolutePath1 = externalDir.getAbsolutePath();
            absolutePath1.getClass();

            String relativePath = StringsKt.removePrefix(path, absolutePath1);

            volumeId = "primary";
            rest = relativePath;
        } else {
            Iterable<StorageVolume> iterable = (Iterable<StorageVolume>) storageVolumes;
            ArrayList<StorageVolume> filtered = new ArrayList<>();

            // Volumes with a null uuid are skipped, matching is a case-sensitive substring test
            // anywhere in the path, and the first match in getStorageVolumes order wins.
            for (Object element : iterable) {
                StorageVolume storageVolume = (StorageVolume) element;

                String uuid = storageVolume.getUuid();



                boolean contains = uuid != null && StringsKt.contains(path, uuid, false);

                if (contains) {
                    filtered.add(storageVolume);
                }
            }

            if (filtered.size() == 0) {
                volumeId = null;
                rest = null;
            } else {
                StorageVolume first = (StorageVolume) CollectionsKt.first(filtered);
                volumeId = first.getUuid();


                String separator = volumeId + "/";
                // For /storage/1234-ABCD/Music/a.mp3 the index of "1234-ABCD/" is 9, so removing
                // the first 9 characters leaves 1234-ABCD/Music/a.mp3, and dropping the first uuid
                // occurrence gives rest /Music/a.mp3.
                int slashIndex = StringsKt.indexOf(path, separator, 0, false);

                String truncated;
                if (slashIndex != -1) {
                    truncated = StringsKt.replaceRange(path, 0, slashIndex, "").toString();
                } else {
                    truncated = path;
                }

                rest = StringsKt.replaceFirst(truncated, String.valueOf(volumeId), "", false);
            }
        }

        // No storage volume matched the path
        if (volumeId == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(volumeId);
        stringBuilder.append(":");
        stringBuilder.append(rest);

        String fullPath = stringBuilder.toString();
        // Uri.encode also escapes ':' and '/', so primary:/Download/a.mp3 becomes
        // primary%3A%2FDownload%2Fa.mp3 before the provider prefix is added.
        String encodedPath = Uri.encode(fullPath);

        final String baseUri = "content://com.android.externalstorage.documents/document/";
        return baseUri.concat(encodedPath);

    }

    /**
     * Writes each song to song_info in groups of 100, one transaction per group; e.g. 250 songs
     * give groups of 100, 100 and 50. Every row written has its three saved positions reset to 0.
     */
    public static void saveSongsInBatches(ArrayList<SongInfo> songs) {
        int size = songs.size();
        // Capacity is the rounded-up group count, so an empty list yields no groups and no
        // transactions.
        List<List<SongInfo>> batches = new ArrayList<>(size / 100 + (size % 100 == 0 ? 0 : 1));
        // The start >= 0 check ends the loop if start += 100 overflows past Integer.MAX_VALUE.
        for(int start = 0; start >= 0 && start < size; start += 100) {
            int batchSize = Math.min(100, size - start);
            List<SongInfo> batch = new ArrayList<>(batchSize);
            for(int index = 0; index < batchSize; index++) {
                batch.add(songs.get(start + index));
            }
            batches.add(batch);
        }

        SQLiteDatabase db =
                EvdafenDbHelper.getInstance().getWritableDatabase();

        for(List<SongInfo> batch : batches) {
            db.beginTransaction();

            for(SongInfo songInfo : batch) {
                ContentValues values = new ContentValues();

                values.put("artist", songInfo.artist);
                values.put("album", songInfo.album);
                values.put("title", songInfo.title);
                values.put("duration", songInfo.duration);
                values.put("filesize", songInfo.fileSize);
                values.put("last_position", 0);
                values.put("last_a_position", 0);
                values.put("last_b_position", 0);
                values.put("hash", songInfo.hash);

                // A negative id marks a song not yet in the table, so it is inserted with its file
                // path and -1 as default pitch and speed. Otherwise the row with that _id is
                // updated, and its filepath and defaults keep their stored values.
                if(songInfo.id < 0) {
                    values.put("filepath", songInfo.filepath);
                    values.put("default_pitch", -1);
                    values.put("default_speed", -1);

                    db.insert("song_info", null, values);
                } else {
                    db.update("song_info", values, "_id=?", new String[] { songInfo.id + "" });
                }
            }
            // Marking success before endTransaction commits the group, so earlier groups are
            // already committed when a later group starts.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Saves an audio or video file in a sub folder of the Music or Movies directory.
     *
     * @param context    context
     * @param file       source file
     * @param folderName name of the sub folder
     * @param type       mime type, audio or video
     * @return stored file path, <code>null</code> if store operation failed
     */
    public static String saveMediaToStorage(Context context, File file, String folderName, String type) {
        // Every Throwable, checked ones included, leaves through rethrow unchanged and unwrapped.
        try {
            context.getClass();

            ContentResolver contentResolver = context.getContentResolver();
            // Below API 29 the file is copied directly into the public Movies or Music directory
            // and then registered with the media store by absolute path. A type starting with
            // "video" picks Movies, and anything else picks Music.
            if (Build.VERSION.SDK_INT < 29) {
                FileInputStream inputStream = new FileInputStream(file);
                String path = Environment.getExternalStoragePublicDirectory(
                        StringsKt.startsWith(type, "video", false) ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_MUSIC)
                        + File.separator + folderName + File.separator + file.getName();

                // Creates the folder tree, e.g. Music/<folderName>, on first use.
                if (!new File(path).getParentFile().exists()) {
                    new File(path).getParentFile().mkdirs();
                }

                // The outer finally closes the input stream even if opening or writing the output
                // fails.
                try {
                    try (FileOutputStream output = new FileOutputStream(path)) {
                        MediaUtil.copyStream(inputStream, output);
                    }
                } finally {
                    inputStream.close();
                }

                if (contentResolver != null) {
                    ContentValues metaData = new ContentValues();
                    metaData.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                    metaData.put(MediaStore.MediaColumns.MIME_TYPE, type);
                    metaData.put(MediaStore.MediaColumns.DATA, path);
                    try {
                        Uri uri = contentResolver.insert(
                                StringsKt.startsWith(type, "video", false) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, metaData);
                        // Turns a null insert result into a NullPointerException so the catch
                        // below can absorb it.
                        uri.getClass();
                    } catch (NullPointerException npe) {
                        // the media store returned no uri; the file itself is already stored
                    }
                }
                return path;
            } else {
                // API 29 uses the "external" volume and API 30 and later use "external_primary".
                // The row is created with IS_PENDING 1 so it stays hidden until the copy finishes.
                String volumeName = Build.VERSION.SDK_INT < 30 ? "external" : "external_primary";
                Uri uri = StringsKt.startsWith(type, "video", false) ? MediaStore.Video.Media.getContentUri(volumeName)
                        : MediaStore.Audio.Media.getContentUri(volumeName);
                String directory = StringsKt.startsWith(type, "video", false) ?
                        Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_MUSIC;
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, directory +
                        java.io.File.separator + folderName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, type);
                Uri outputUri = contentResolver.insert(uri, contentValues);
                // When the media store creates no row, no file is written and null is returned.
                if (outputUri == null) {
                    contentValues.clear();
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    return null;
                }
                // The copy goes through the FileDescriptor of the newly created row, opened in
                // write mode.
                ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(outputUri, "w", null);
                try {
                    descriptor.getClass();
                    FileOutputStream output = new FileOutputStream(descriptor.getFileDescriptor());
                    try (FileInputStream inputStream = new FileInputStream(file)) {
                        MediaUtil.copyStream(inputStream, output);
                    }
                    output.close();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(descriptor, th);
                    }
                }
                descriptor.close();
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                // Clearing IS_PENDING after the copy publishes the finished entry.
                contentResolver.update(outputUri, contentValues, null, null);
                Cursor cursor = null;
                Integer columnIndex = null;
                try {
                    // Reads back the DATA column to return the path the media store chose; the
                    // result is null when the query yields no cursor.
                    cursor = context.getContentResolver().query(outputUri,
                            new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                    columnIndex = cursor != null ? cursor.getColumnIndexOrThrow(
                            MediaStore.MediaColumns.DATA) : null;
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }
                    return cursor != null ? cursor.getString(columnIndex) : null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Little-endian, least significant byte first: e.g. 0x01020304 gives {0x04, 0x03, 0x02, 0x01}
     * and -1 gives four 0xFF bytes.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{
                (byte) (value & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 24) & 0xFF)
        };
    }

    /**
     * Little-endian two-byte form: e.g. (short) 0x1234 gives {0x34, 0x12}. The masks keep the
     * sign-extended bits of negative values out of each byte.
     */
    public static byte[] shortToBytes(short value) {
        return new byte[]{
                (byte) (value & 0xFF),
                (byte) ((value >> 8) & 0xFF)
        };
    }

    /**
     * (byte)(0x80 | 0xBF) is (byte) 0xBF, i.e. -65, so the test holds for signed values -64..127,
     * which are unsigned 0x00-0x7F and 0xC0-0xFF. It fails for 0x80-0xBF.
     */
    public static boolean isUtf8LeadByte(byte leadByte) {
        return leadByte > ((byte)(0x80 | (byte) 0xBF));
    }
    /**
     * Renders bytes C-style: named escapes for the listed control and quote characters, printable
     * ASCII 0x20-0x7E as is, and every other byte as a backslash plus three octal digits.
     */
    public static String escapeBytes(ByteString input) {
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.byteAt(i);
            switch (b) {
                // Java does not recognize \a or \v, apparently.
                case (byte) 0x07:
                    builder.append("\\a");
                    break;
                case (byte) '\b':
                    builder.append("\\b");
                    break;
                case (byte) '\t':
                    builder.append("\\t");
                    break;
                case (byte) '\n':
                    builder.append("\\n");
                    break;
                case (byte) 0x0b:
                    builder.append("\\v");
                    break;
                case (byte) '\f':
                    builder.append("\\f");
                    break;
                case (byte) '\r':
                    builder.append("\\r");
                    break;
                case (byte) '\"':
                    builder.append("\\\"");
                    break;
                case (byte) '\'':
                    builder.append("\\\'");
                    break;
                case (byte) '\\':
                    builder.append("\\\\");
                    break;
                default:
                    if (b >= 0x20 && b <= 0x7e) {
                        builder.append((char) b);
                    } else {
                        // The shifts act on the sign-extended int, but the masks keep only the low
                        // eight bits, so 0x80 (byte -128) becomes \200 and 0xFF becomes \377.
                        builder.append('\\');
                        builder.append((char) ('0' + ((b >>> 6) & 0x3)));
                        builder.append((char) ('0' + ((b >>> 3) & 0x7)));
                        builder.append((char) ('0' + (b & 0x7)));
                    }
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Returns the immutable one-element list from Collections.singletonList, which also accepts a
     * null element.
     */
    public static List singletonListOf(Object element) {
        List singletonList = Collections.singletonList(element);
        singletonList.getClass();
        return singletonList;
    }

    /**
     * The cast to T is erased, so any Throwable, checked ones included, is thrown unchanged while
     * callers infer T as RuntimeException. The RuntimeException return type lets callers write
     * throw rethrow(...) even though the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
