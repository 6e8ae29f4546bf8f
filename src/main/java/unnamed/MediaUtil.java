/*
 * Looks up title, artist, album, duration and MediaStore ids for a media path, and also checks an
 * encrypted licence string and RSA signatures, with small search, byte, stream and encoding
 * helpers. resolveMediaInfo drives the lookup: it tries the MediaStore audio table, then the video
 * table, then fetchMediaInfo's background content-URI lookup, and finally reads tags from the file
 * itself through getMediaInfoFromFile and readMediaMetadata. fetchMediaInfo and its lookup thread
 * share the LOCK monitor and a StringBuilder, and fetchMediaInfo must run off the main thread.
 * Records built by readMediaMetadata from file tags carry an id of -1, while MediaStore rows keep
 * their real _id.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.datastore.preferences.protobuf.ByteString;

import com.example.android.trivialdrivesample.util.Base64DecoderException;
import com.google.common.io.BaseEncoding;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.ne.telriro.ccice.utils.MyAudioUtil;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;
import jp.ne.telriro.ccice.utils.MyVideoUtil;



/**
 * Media info, licence and small byte/array helpers. The merged library members (Cronet version,
 * ads, coroutine delay and AbstractFuture helper internals) are in MediaUtilLibraryCases, out of
 * the build.
 */
public abstract class MediaUtil {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    /**
     * Monitor that fetchMediaInfo holds while it starts its lookup thread and then waits on for at
     * most 500 ms; the wait ends early only if something calls notify on this object.
     */
    public static final Object LOCK = new Object();
    public MediaUtil() {
    }

    /**
     * Returns the first hit in this order: tags read straight from a URI, the audio table, the
     * video table, fetchMediaInfo, then file tags. With allowFastProbe the tables are matched on
     * the exact absolute path. Otherwise they are matched by file name and then by timestamp and
     * size, where ignoreTimestamp skips the timestamp test and searchByFilepathForAlbumArt, when
     * above zero, replaces the file's own length in the size test.
     */
    public static MyAudioUtil$MediaInfo resolveMediaInfo(
        Context context,
        String path,
        boolean ignoreTimestamp, long searchByFilepathForAlbumArt, boolean allowFastProbe
    ) {
        // URI strings bypass MediaStore. Missing tags are filled from the URI's path, so a path
        // /storage/Music/a.mp3 with no album or title tag gets album "Music" and title "a.mp3".
        if (FileUtils.isUriString(path)) {
            Uri uri = Uri.parse(path);
            MyAudioUtil$MediaInfo mis = readMediaMetadata(null, null, uri);
            if (mis.videoInfo != null) {
                mis.videoInfo.videoId = -1;
                Uri uri1 = Uri.parse(path);

                File f = new File(uri1.getPath());
                mis.videoInfo.album = mis.videoInfo.album == null ? f.getParentFile().getName() : mis.videoInfo.album;
                mis.videoInfo.title = mis.videoInfo.title == null ? f.getName() : mis.videoInfo.title;
                return mis;
            } else if (mis.trackInfo != null) {
                mis.trackInfo.audioId = -1;
                Uri uri1 = Uri.parse(path);

                File f = new File(uri1.getPath());
                mis.trackInfo.album = mis.trackInfo.album == null ? f.getParentFile().getName() : mis.trackInfo.album;
                mis.trackInfo.title = mis.trackInfo.title == null ? f.getName() : mis.trackInfo.title;
                return mis;
            } else {
                return new MyAudioUtil$MediaInfo();
            }
        }
        MyAudioUtil$TrackInfo trackInfo;
        // Fast probe: one equality query on _data, so only a row whose stored path equals this
        // absolute path exactly is used. The first row wins.
        if (allowFastProbe) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {"_id",
                "title",
                "_data",
                "album",
                "album_id",
                "artist",
                "duration",
                "track"};


            String where = MediaStore.Audio.Media.DATA + " = ?";
            File f = new File(path);
            String[] args = {f.getAbsolutePath()};
            Cursor c = contentResolver.query(uri, projection, where, args, null);
            if (c.moveToFirst()) {
                trackInfo = new MyAudioUtil$TrackInfo();
                trackInfo.album = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                trackInfo.artist = c.getString(c.getColumnIndexOrThrow(
                    MediaStore.Audio.Media.ARTIST));
                trackInfo.title =
                    c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                trackInfo.duration = c.getInt(c.getColumnIndexOrThrow(
                    MediaStore.Audio.Media.DURATION));
                trackInfo.audioId = c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                trackInfo.albumId = c.getLong(c.getColumnIndexOrThrow(
                    MediaStore.Audio.Media.ALBUM_ID));
                trackInfo.filepath =
                    c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                trackInfo.trackNum =
                    c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TRACK));
                c.close();
            } else {
                c.close();
                trackInfo = null;
            }
        } else {
            // Slow probe: matches candidates by file-name suffix and then checks modification time
            // and size against the file on disk.
            trackInfo = findTrackInfoByFile(context, path, ignoreTimestamp,
                searchByFilepathForAlbumArt);
        }
        MyAudioUtil$MediaInfo mi = new MyAudioUtil$MediaInfo();
        // An audio hit is returned at once, so a path present in both tables is reported as audio
        // only.
        if (trackInfo != null) {
            mi.trackInfo = trackInfo;
            return mi;
        } else {
            MyVideoUtil.VideoInfo videoInfo;
            // Same exact-path probe against the video table. Its projection has no album_id or
            // track columns, so those fields stay unset.
            if (allowFastProbe) {
                ContentResolver contentResolver = context.getContentResolver();
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {"_id", "title", "_data", "album", "artist", "duration"};


                String where2 = MediaStore.Video.Media.DATA + " = ?";
                File f = new File(path);
                String[] args = {f.getAbsolutePath()};
                Cursor c = contentResolver.query(uri, projection, where2, args, null);
                if (c.moveToFirst()) {
                    videoInfo = new MyVideoUtil.VideoInfo();
                    videoInfo.album =
                        c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
                    videoInfo.artist =
                        c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
                    videoInfo.title =
                        c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    videoInfo.duration = c.getInt(c.getColumnIndexOrThrow(
                        MediaStore.Video.Media.DURATION));
                    videoInfo.videoId =
                        c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    videoInfo.filePath =
                        c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    c.close();
                } else {
                    c.close();
                    videoInfo = null;
                }
            } else {
                videoInfo = MyVideoUtil.getVideoInfo(context, path, ignoreTimestamp,
                    searchByFilepathForAlbumArt);
            }
            if (videoInfo != null) {
                mi.videoInfo = videoInfo;
                return mi;
            } else {
                // fetchMediaInfo gives back an empty MediaInfo for a missing file, a directory or
                // a call on the main thread, so those cases fall through to reading tags from the
                // file.
                mi = fetchMediaInfo(context, path);

                if (mi.trackInfo != null || mi.videoInfo != null) {
                    return mi;
                } else {
                    // Last resort: tags read from the file itself, which yields ids of -1.
                    mi = getMediaInfoFromFile(path);
                    return mi;
                }
            }
        }
    }

    /**
     * Returns the MediaStore title for the file, "" when that row's title is null, or the bare
     * file name when no row matches or the provider returns no cursor. For example,
     * /sdcard/Music/a.mp3 that is not indexed gives "a.mp3".
     */
    public static String getTitleForPath(Context context, String path) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        File f = new File(path);
        String[] args = null;
        try {
            // The canonical path resolves symbolic links and "..", so the equality test below
            // compares against the resolved path rather than the path as given.
            args = new String[]{f.getCanonicalPath()};
        } catch (IOException exp) {
            exp.printStackTrace();
        }
        String[] projection = {MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA};

        String where = MediaStore.Audio.Media.DATA + " =?";

        Cursor cursor = resolver.query(uri, projection, where, args, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String title = cursor.getString(cursor.getColumnIndexOrThrow(
                    MediaStore.Audio.Media.TITLE));
                cursor.close();
                return title != null ? title : "";
            }
            cursor.close();
        }
        if (f.getName() != null) {
            return f.getName();
        } else {
            return "";
        }
    }

    /**
     * Queries the given content URI with no selection and reads the first row. For a single-item
     * URI that row is the item itself. Returns null when the provider returns no cursor or no
     * rows.
     */
    public static MyAudioUtil$TrackInfo queryTrackInfoForUri(Context context, Uri uri) {
        MyAudioUtil$TrackInfo trackInfo;
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = {"_id",
            "title",
            "_data",
            "album",
            "album_id",
            "artist",
            "duration",
            "track"};

        Cursor c = contentResolver.query(uri, projection, null, null, null);
        if (c == null) {
            return null;
        } else {
            if (c.moveToFirst()) {
                trackInfo = new MyAudioUtil$TrackInfo();
                trackInfo.album = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                trackInfo.artist = c.getString(c.getColumnIndexOrThrow(
                    MediaStore.Audio.Media.ARTIST));
                trackInfo.title =
                    c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                trackInfo.duration = c.getInt(c.getColumnIndexOrThrow(
                    MediaStore.Audio.Media.DURATION));
                trackInfo.filepath =
                    c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                trackInfo.audioId = c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                trackInfo.albumId = c.getLong(c.getColumnIndexOrThrow(
                    MediaStore.Audio.Media.ALBUM_ID));
                trackInfo.trackNum = c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media
                    .TRACK));
            } else {
                trackInfo = null;
            }
            c.close();
            return trackInfo;
        }
    }

    /**
     * LIKE "%name" matches every stored path that ends with this file name, so "%a.mp3" also
     * matches ".../extra.mp3", and a "_" or "%" in the name acts as a wildcard. Each candidate
     * must match the modification time (unless ignoreTimestamp), match the length (unless that
     * length is 0) and exist on disk. An expectedLength of 0 or less keeps the file's own length;
     * for a missing file that length is 0, which turns the size test off.
     */
    public static MyAudioUtil$TrackInfo findTrackInfoByFile(
        Context context, String path, boolean ignoreTimestamp, long expectedLength
    ) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_id", "title", "_data", "album", "album_id", "artist",
            "duration", "track"};
        String[] args = new String[1];
        File file = new File(path);
        args[0] = "%" + file.getName();
        String where = MediaStore.Audio.Media.DATA + " LIKE ?";

        Cursor c = contentResolver.query(uri, projection, where, args, null);

        try {
            file.getCanonicalPath();
            long lastModified = file.lastModified();
            long length = file.length();
            if (expectedLength > 0L) {
                length = expectedLength;
            }
            // A null cursor returns here, before the close at the end of the method is reached.
            if (c == null) {
                return null;
            }
            if (c.moveToFirst()) {
                do {
                    File candidate = new File(c.getString(c.getColumnIndexOrThrow(MediaStore
                        .Audio.Media.DATA)));
                    candidate.getAbsolutePath();
                    if ((ignoreTimestamp || candidate.lastModified() == lastModified)
                        && (length == 0L || candidate.length() == length)
                        && candidate.exists()) {
                        MyAudioUtil$TrackInfo trackInfo = new MyAudioUtil$TrackInfo();
                        trackInfo.album = c.getString(c.getColumnIndexOrThrow
                            (MediaStore.Audio.Media.ALBUM));
                        trackInfo.artist = c.getString(c.getColumnIndexOrThrow
                            (MediaStore.Audio.Media.ARTIST));
                        trackInfo.title =
                            c.getString(c.getColumnIndexOrThrow(MediaStore
                                .Audio.Media.TITLE));
                        trackInfo.duration = c.getInt(c.getColumnIndexOrThrow
                            (MediaStore.Audio.Media.DURATION));
                        trackInfo.audioId =
                            c.getLong(c.getColumnIndexOrThrow(MediaStore
                                .Audio.Media._ID));
                        trackInfo.albumId =
                            c.getLong(c.getColumnIndexOrThrow(MediaStore
                                .Audio.Media.ALBUM_ID));
                        trackInfo.filepath =
                            c.getString(c.getColumnIndexOrThrow(MediaStore
                                .Audio.Media.DATA));
                        trackInfo.trackNum =
                            c.getInt(c.getColumnIndexOrThrow(MediaStore
                                .Audio.Media.TRACK));
                        // The first row that passes the test wins; any later rows are never
                        // examined.
                        c.close();
                        return trackInfo;
                    }
                } while (c.moveToNext());
            }
        } catch (IOException exp) {
            exp.printStackTrace();
        }
        c.close();
        return null;
    }

    /**
     * Expects an int marker before the object: a nonzero marker means a parcelable follows and is
     * built by the creator, while 0 gives null without reading further.
     */
    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    /**
     * Blocks the caller for up to 500 ms, which is why the main thread is turned away with an
     * empty result. The lookup thread receives the StringBuilder and its text is read afterwards
     * as a content URI; if the text is empty, or names neither the audio nor the video collection,
     * an empty MediaInfo is returned.
     */
    public static MyAudioUtil$MediaInfo fetchMediaInfo(Context context, String path) {
        StringBuilder media = new StringBuilder();
        File f = new File(path);
        if (!f.exists() || f.isDirectory()) {
            return new MyAudioUtil$MediaInfo();
        }
        FileUtils.isMainThread();
        if (FileUtils.isMainThread()) {
            return new MyAudioUtil$MediaInfo();
        }

        Object lock = LOCK;

        // The thread is started while LOCK is held. A thread that needs LOCK to call notify can
        // only take it once wait has released the monitor, so its notify cannot arrive before the
        // wait begins.
        synchronized (lock) {
            new Thread(new DispatchRunnable3(context, path, media, 8, false)).start();

            // Give the lookup thread up to 500 ms to fill in the content URI.
            try {
                // wait can return on timeout or a spurious wakeup as well as on notify, so the
                // builder may still be empty at this point.
                lock.wait(500L);
            } catch (InterruptedException exp) {
                exp.printStackTrace();
            }
        }

        MyAudioUtil$MediaInfo info = new MyAudioUtil$MediaInfo();
        // The collection is told apart by whether the URI text contains the path of the external
        // audio or video content URI. Audio is checked first.
        if (media.toString().length() != 0) {
            Uri mediaUri = Uri.parse(media.toString());
            if (mediaUri.toString().contains(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.getPath())) {
                info.trackInfo = queryTrackInfoForUri(context, mediaUri);
                return info;
            }

            if (media.toString().contains(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.getPath())) {
                ContentResolver contentResolver = context.getContentResolver();
                String[] projection = {"_id",
                    "title",
                    "_data",
                    "album",
                    "artist",
                    "duration",
                    "_data"};

                Cursor c = contentResolver.query(mediaUri, projection, null, null, null);
                MyVideoUtil.VideoInfo videoInfo = null;
                if (c != null) {
                    if (c.moveToFirst()) {
                        videoInfo = new MyVideoUtil.VideoInfo();
                        videoInfo.album =
                            c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
                        videoInfo.artist =
                            c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
                        videoInfo.title =
                            c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                        // The Audio duration and _id constants name the same "duration" and "_id"
                        // columns that the video table has.
                        videoInfo.duration = c.getInt(c.getColumnIndexOrThrow(
                            MediaStore.Audio.Media.DURATION));
                        videoInfo.videoId =
                            c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                        videoInfo.filePath =
                            c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        c.close();
                    } else {
                        c.close();
                    }
                }
                info.videoInfo = videoInfo;
            }
        }
        return info;
    }

    /**
     * Reads tags only when FileUtils.getDocumentFile returns a holder; otherwise the returned
     * MediaInfo is empty. Missing album and title are filled from the parent folder name and the
     * file name, as in resolveMediaInfo.
     */
    public static MyAudioUtil$MediaInfo getMediaInfoFromFile(String filepath) {
        File f = new File(filepath);

        CipherHolder docFile = FileUtils.getDocumentFile(f, false, false, false);
        MyAudioUtil$MediaInfo itsMetadata = new MyAudioUtil$MediaInfo();
        if (docFile != null) {

            itsMetadata = readMediaMetadata(f, docFile, null);
            if (itsMetadata.trackInfo != null) {
                itsMetadata.trackInfo.album = itsMetadata.trackInfo.album == null
                    ? f.getParentFile().getName() : itsMetadata.trackInfo.album;
                itsMetadata.trackInfo.title =
                    itsMetadata.trackInfo.title == null ? f.getName() :
                        itsMetadata.trackInfo.title;
            } else if (itsMetadata.videoInfo != null) {
                itsMetadata.videoInfo.videoId = -1;
                itsMetadata.videoInfo.album = itsMetadata.videoInfo.album == null ? f.getParentFile().getName() : itsMetadata.videoInfo.album;
                itsMetadata.videoInfo.title = itsMetadata.videoInfo.title == null ? f.getName() : itsMetadata.videoInfo.title;
            }
        }

        return itsMetadata;
    }


    /**
     * Uses the slow filename match with timestamps compared, and -1 so the size test uses the
     * file's own length.
     */
    public static MyAudioUtil$MediaInfo getMediaInfo(Context context, String path) {
        Looper.getMainLooper().getThread();
        Thread.currentThread();
        return resolveMediaInfo(context, path, false, -1, false);
    }

    /**
     * Points an audio row's _data at destPath. Nothing happens on API 29 or later, or for a
     * negative id such as the -1 carried by records read from file tags.
     */
    public static void updateMediaPath(long trackId, Context context, String destPath) {
        if (Build.VERSION.SDK_INT >= 29 || trackId < 0L) {
            return;
        }
        Uri contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackId);
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();

        contentUri.toString();
        contentValues.toString();
        contentValues.put(MediaStore.Audio.Media.DATA, destPath);
        // The suffix test is case-sensitive and has no dot, so "x.wav" and "xwav" both get a new
        // title but "x.WAV" does not.
        if (destPath.endsWith("wav")) {
            File f = new File(destPath);
            contentValues.put(MediaStore.Audio.Media.TITLE, f.getName());
        }
        try {
            // A constraint failure from the provider is swallowed, which leaves the row unchanged.
            contentResolver.update(contentUri, contentValues, null, null);
        } catch (SQLiteConstraintException ignored) {
        }
    }

    /**
     * The AES key is the first 16 characters of the Base64 form of AppContext.keySource, used as
     * 16 ASCII bytes. keySource must therefore be at least 12 bytes long: Base64 turns 12 bytes
     * into exactly 16 characters, and a shorter source makes substring(0, 16) throw.
     */
    public static boolean isLicenseValid(String key) {
        if (key == null || key.length() == 0)
            return false;
        // no key material in this build: no key can be checked, so none is valid
        if (AppContext.keySource == null || AppContext.keySource.length == 0)
            return false;
        String base64url = Base64.encodeToString(AppContext.keySource,
            Base64.DEFAULT).substring(0, 16);

        // The AudioFileStore is built with a fixed 16-byte IV and the derived key, and its payload
        // is set to an AES/CBC/NoPadding cipher before decrypt is called.
        AudioFileStore fc = new AudioFileStore(6, null, new IvParameterSpec("fedcba9876543210".getBytes()),
            new SecretKeySpec(base64url.getBytes(), "AES"));
        try {
            // If the cipher cannot be created, payload is never set; any exception decrypt then
            // throws is caught below and makes the result "".
            fc.payload = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        String result;
        try {
            // Any decrypt failure gives "", which splits to a single empty field and fails the
            // "ok" test. Because NoPadding strips nothing, filler bytes stay at the end of the
            // last field. After a date they are ignored, since parse reads only a leading date,
            // but after the android id they make the equality test fail.
            result = new String(fc.decrypt(key));
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        // The decrypted license reads "ok:<android id>" with an optional ":<yyyy/MM/dd>" last day.
        String[] resultlines = result.split(":");
        String verify = resultlines[0];

        // The second field must equal this device's Settings.Secure android_id, so a licence
        // decrypted to "ok:abc123" is valid only on the device whose id is abc123, and never
        // expires.
        if (!verify.equals("ok") || resultlines.length < 2
            || !resultlines[1].equals(Settings.Secure.getString(AppContext.context.getContentResolver(), "android_id"))) {
            return false;
        }

        if (resultlines.length > 2) {
            String datetime = resultlines[2];
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            try {
                Date date = format.parse(datetime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // The parsed day starts at local midnight and one day is added. The licence
                // therefore holds for the whole of its last day and fails from the midnight that
                // ends it.
                cal.add(Calendar.DATE, 1);

                if (new Date().after(cal.getTime())) {
                    return false;
                }

            } catch (ParseException exp) {
                exp.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Builds an RSA public key from X.509-encoded key bytes and checks a SHA1withRSA signature
     * over orderId's bytes in the default charset. The signature is decoded with Base64Decoder
     * first. Null or empty inputs, a bad key spec, a decode error or a failed check all return
     * false. Only a missing RSA algorithm is reported to Crashlytics.
     */
    public static boolean verifySignature(byte[] key, String orderId, String signature) {
        if (orderId != null && key != null) {
            if (TextUtils.isEmpty(signature)) {
                ExecutorService executor = AppContext.executor;
            }
            if (!TextUtils.isEmpty(orderId) && key.length != 0 && !TextUtils.isEmpty(signature)) {
                if (TextUtils.isEmpty(signature)) {
                    ExecutorService executor = AppContext.executor;
                    return false;
                }
                PublicKey publicKey;
                try {
                    publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
                } catch (NoSuchAlgorithmException exp) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exp);
                    return false;
                } catch (InvalidKeySpecException exp) {
                    return false;
                }

                try {
                    Signature verifier = Signature.getInstance("SHA1withRSA");
                    verifier.initVerify(publicKey);
                    verifier.update(orderId.getBytes());
                    if (verifier.verify(Base64Decoder.decode(signature))) {
                        return true;
                    }
                } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException
                         | Base64DecoderException ex) {
                    // Treated as an invalid signature.
                }
            }
        }
        return false;
    }

    /**
     * true selects the URL-safe alphabet ('-' and '_' in place of '+' and '/') with padding
     * omitted; false selects the standard alphabet with '=' padding.
     */
    public static BaseEncoding getBase64Encoding(boolean flag) {
        BaseEncoding baseEncoding;
        if (flag) {
            baseEncoding = BaseEncoding.base64Url().omitPadding();
        } else {
            baseEncoding = BaseEncoding.base64();
        }
        return baseEncoding;
    }

    /**
     * From API 31 a device counts as an emulator when the fingerprint contains "generic" or
     * "emulator" or the hardware name contains "ranchu". Below API 31 only a device name starting
     * with "generic" counts.
     */
    public static boolean isEmulator() {
        if (Build.VERSION.SDK_INT >= 31) {
            String fingerprint = Build.FINGERPRINT;
            return fingerprint.contains("generic") || fingerprint.contains("emulator") ||
                Build.HARDWARE.contains("ranchu");
        } else {
            return Build.DEVICE.startsWith("generic");
        }
    }

    /**
     * Guava throws IllegalArgumentException for characters outside the chosen alphabet.
     * Additionally, a non-empty input that decodes to zero bytes is passed to
     * ProtoRegistryFunctions.throwIllegalArgument, and null is returned only if that call returns.
     */
    public static byte[] decodeBase64(String data, boolean urlSafe) {
        byte[] decodedBytes = getBase64Encoding(urlSafe).decode(data);

        if (decodedBytes.length == 0 && data.length() > 0) {
            ProtoRegistryFunctions.throwIllegalArgument("Unable to decode " + data);
            return null;
        }

        return decodedBytes;

    }

    /*** Computes the SHA1 hash prefix of the data using the provided salt.
     * @param data: Payload to hash, must not be <code>null</code>.
     * @param salt: Salt to append to the payload, must not be <code>null</code>.
     * @return byte[]: First 4 bytes of the SHA1 hash prefixed by a zero byte.
     *         Returns <code>null</code> if the digest is shorter than 4 bytes.
     */
    public static final byte[] hashPrefix(byte[] data, byte[] salt) throws NoSuchAlgorithmException {
        MessageDigest digest;
        digest = MessageDigest.getInstance("SHA-1");

        // The fixed four-byte header goes in before data and salt, so the result differs from a
        // plain SHA-1 of data followed by salt. For example, a digest beginning AB CD EF 01 yields
        // {00, AB, CD, EF, 01}.
        digest.update(new byte[]{0, 0, 0, 0x10});
        digest.update(data);
        digest.update(salt);

        byte[] hashResult = digest.digest();
        if (hashResult.length < 4) {
            return null;
        }
        byte[] prefix = new byte[5];
        prefix[0] = 0;
        System.arraycopy(hashResult, 0, prefix, 1, 4);
        return prefix;
    }

    /**
     * The key must be 16, 24 or 32 bytes long for AES; any other length raises InvalidKeyException
     * and the method returns "". PKCS5 padding rounds up to whole 16-byte blocks, so a 10-byte
     * message gives 16 cipher bytes and 24 Base64 characters. Base64.DEFAULT also adds a trailing
     * newline.
     */
    public static String encryptAesEcb(String message, byte[] encryptionKey) {
        SecretKeySpec skeySpec = new SecretKeySpec(encryptionKey, "AES");

        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return Base64.encodeToString(cipher.doFinal(message.getBytes()), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Searches the first size entries, which must be sorted ascending. It returns the index of a
     * match (any one, if values repeat) or -(insertion point + 1). For {2, 5, 9} and 6: mid 1
     * holds 5 so low becomes 2; mid 2 holds 9 so high becomes 1; the result is -3, meaning insert
     * at 2. The argument order differs from binarySearchLongs.
     */
    public static int binarySearchInts(int size, int value, int[] array) {
        int high = size - 1;
        int low = 0;
        while (true) {
            if (low > high) {
                return -(low + 1);
            }

            // + binds tighter than >>>, so this is (low + high) >>> 1. The unsigned shift keeps
            // mid correct even if the sum overflows int.
            int mid = low + high >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                // Neither less nor greater at this point means midValue equals value.
                if (midValue <= value) {
                    return mid;
                }

                high = mid - 1;
            }
        }
    }

    /**
     * Same search as binarySearchInts over a long array, with the same return convention.
     */
    public static int binarySearchLongs(long[] array, int size, long value) {
        int high = size - 1;
        int low = 0;
        while (true) {
            if (low > high) {
                return -(low + 1);
            }

            int mid = low + high >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else {
                if (midValue <= value) {
                    return mid;
                }

                high = mid - 1;
            }
        }
    }

    /**
     * pan 0.5 is the centre, where both gains are 1. Moving away from the centre lowers the far
     * side linearly: pan 0.25 gives left 1 and right 0.5, and pan 0.75 gives left 0.5 and right 1.
     * Values are not clamped, so pan 1.5 gives a left gain of -1. gains must hold at least two
     * entries.
     */
    public static void applyPan(float[] gains, float pan) {
        if (pan <= 0.5f) {
            gains[0] = 1;
            gains[1] = pan * 2;
        } else {
            gains[0] = (1 - pan) * 2;
            gains[1] = 1;
        }
    }


    /**
     * Null sorts before any value, and the same reference or two nulls give 0. The raw compareTo
     * throws ClassCastException for types that cannot be compared with each other.
     */
    public static int compareNullable(Comparable x, Comparable y) {
        if (x == y) {
            return 0;
        } else if (x == null) {
            return -1;
        } else if (y == null) {
            return +1;
        }
        return x.compareTo(y);
    }

    /**
     * Copies in 8 KB chunks until read returns -1. A read that returns 0 writes nothing and loops
     * again. Neither stream is flushed or closed here.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        int r;
        byte[] buffer = new byte[8192];
        for (r = is.read(buffer); r >= 0; r = is.read(buffer)) {
            os.write(buffer, 0, r);
        }
    }

    /**
     * Produces a C-style escaped string: named escapes for control characters and quotes,
     * printable ASCII unchanged, and everything else as a backslash followed by three octal
     * digits.
     */
    public static String escapeBytes(ByteString input) {
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.byteAt(i);
            switch (b) {
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append("\\r");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                default:
                    if (b >= 32 && b <= 126) {
                        builder.append((char) b);
                    } else {
                        // Other bytes become three-digit octal escapes.
                        builder.append('\\');
                        // Bytes are signed, so 0xFF arrives as -1 and fails the printable test
                        // above. Masking keeps bits 7-6, 5-3 and 2-0, giving 3, 7 and 7, so the
                        // output is "\377"; a zero byte gives "\000".
                        builder.append((char) ((b >>> 6 & 3) + '0'));
                        builder.append((char) ((b >>> 3 & 7) + '0'));
                        builder.append((char) ((b & 7) + '0'));
                    }
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * A directory yields one entry per child from listFiles, in the order listFiles returns them
     * and without descending into subfolders. Any other path yields a single entry. Each entry is
     * a MediaInfo.
     */
    public static ArrayList listMediaFiles(File folder) {
        ArrayList list = new ArrayList();
        File[] files = folder.isDirectory() ? folder.listFiles() : new File[]{folder};
        int count = files.length;

        for (int i = 0; i < count; ++i) {
            File f = files[i];
            list.add(readMediaMetadata(f, null, null));
        }

        return list;
    }

    /**
     * Picks the data source in this order: uri, then documentFile (looked up from file when not
     * given), then the plain file path. When setting the source throws, a stub track is returned
     * with duration -1, audioId -1 and the path or URI, even for video files. A MIME type starting
     * with "video" gives a VideoInfo; any other type, or none, gives a TrackInfo.
     */
    public static MyAudioUtil$MediaInfo readMediaMetadata(File file, CipherHolder documentFile, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (uri != null) {
                retriever.setDataSource(AppContext.context, uri);
            } else {
                if (documentFile == null) {
                    documentFile = FileUtils.getDocumentFile(file, false, false, false);
                }
                if (documentFile == null) {
                    retriever.setDataSource(file.getAbsolutePath());
                } else {
                    // The holder's payload is used as the content Uri for the retriever.
                    retriever.setDataSource(AppContext.context, (Uri) documentFile.payload);
                }
            }
        } catch (RuntimeException e) {
            MyAudioUtil$TrackInfo trackInfo = new MyAudioUtil$TrackInfo();
            if (file != null) {
                trackInfo.filepath = file.getAbsolutePath();
            } else if (uri != null) {
                trackInfo.filepath = uri.toString();
            }

            trackInfo.duration = -1;
            trackInfo.audioId = -1L;
            MyAudioUtil$MediaInfo failedInfo = new MyAudioUtil$MediaInfo();
            failedInfo.trackInfo = trackInfo;
            releaseRetriever(retriever);
            return failedInfo;
        }

        MyAudioUtil$MediaInfo info = new MyAudioUtil$MediaInfo();
        String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        if (mimeType != null && mimeType.startsWith("video")) {
            MyVideoUtil.VideoInfo videoInfo = new MyVideoUtil.VideoInfo();
            videoInfo.artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            videoInfo.album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            try {
                // A missing duration key gives null, and parseInt then throws, so the duration
                // falls back to -1.
                videoInfo.duration = Integer.parseInt(
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
                videoInfo.duration = -1;
            }
            videoInfo.title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            info.videoInfo = videoInfo;
            if (file != null) {
                videoInfo.filePath = file.getAbsolutePath();
            } else if (uri != null) {
                videoInfo.filePath = uri.toString();
            }
            videoInfo.videoId = -1L;
        } else {
            MyAudioUtil$TrackInfo trackInfo = new MyAudioUtil$TrackInfo();
            trackInfo.artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            trackInfo.album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            if (file != null) {
                trackInfo.filepath = file.getAbsolutePath();
            } else if (uri != null) {
                trackInfo.filepath = uri.toString();
            }
            try {
                trackInfo.duration = Integer.parseInt(
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
                trackInfo.duration = -1;
            }
            trackInfo.audioId = -1L;
            trackInfo.title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            trackInfo.mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            info.trackInfo = trackInfo;
        }
        // The retriever is released on both the failure path and the success path. Errors from
        // release are only logged.
        releaseRetriever(retriever);
        return info;
    }

    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires info.trackInfo to be non-null. Each known field adds an equality condition joined
     * with "and"; for example, album X and title Y give "album=?  and title=? " with args [X, Y].
     * Duration must match to the exact millisecond. Returns null when no condition can be built or
     * the provider returns no cursor; otherwise it returns a list that may be empty.
     */
    public static ArrayList findMatchingTracks(Context context, MyAudioUtil$MediaInfo info, String pathSuffix) {
        ContentResolver contentResolver = context.getContentResolver();
        ArrayList<String> conditions = new ArrayList<>();
        ArrayList<String> args = new ArrayList<>();
        if (info.trackInfo.album != null) {
            conditions.add("album=? ");
            args.add(info.trackInfo.album);
        }
        if (info.trackInfo.artist != null) {
            conditions.add("artist=? ");
            args.add(info.trackInfo.artist);
        }
        if (info.trackInfo.title != null) {
            conditions.add("title=? ");
            args.add(info.trackInfo.title);
        }
        if (info.trackInfo.duration > 0) {
            conditions.add("duration=? ");
            args.add("" + info.trackInfo.duration);
        }
        // Fall back to matching the path suffix when no tag is known.
        if (args.isEmpty() && pathSuffix != null && pathSuffix.length() > 0) {
            conditions.add("_data like ? ");
            args.add("%".concat(pathSuffix));
        }
        if (args.size() != 0) {
            String[] argArray = args.toArray(new String[args.size()]);
            String where = TextUtils.join(" and ", conditions);
            Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "_data", "album", "artist", "duration", "album_id", "track"}, where, argArray,
                null);
            ArrayList<MyAudioUtil$TrackInfo> tracks = new ArrayList<>();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        new File(cursor.getString(cursor.getColumnIndexOrThrow("_data"))).getAbsolutePath();
                        MyAudioUtil$TrackInfo trackInfo = new MyAudioUtil$TrackInfo();
                        trackInfo.album = cursor.getString(cursor.getColumnIndexOrThrow("album"));
                        trackInfo.artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                        trackInfo.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                        trackInfo.duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                        trackInfo.audioId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        trackInfo.filepath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        trackInfo.albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"));
                        trackInfo.trackNum = cursor.getInt(cursor.getColumnIndexOrThrow("track"));
                        tracks.add(trackInfo);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                return tracks;
            }
        }
        return null;
    }

}
