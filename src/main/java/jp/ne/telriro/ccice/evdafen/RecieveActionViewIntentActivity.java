/*
 * Opens a file or shared content handed over by a view intent and either imports it or adds it to
 * the library and plays it. File URIs are used by path, while content URIs are measured, copied
 * into the external cache and matched against the media store, so an identical file already on the
 * device is used instead of the copy. The resulting path is routed by extension: .json and
 * .audipomark go to SimpleProcessingActivity with import actions, .apbak and m3u8 to the playlist
 * import dialog, and anything else is probed with a player, inserted into the library table and
 * played. onCreate asks for a storage permission first, and the saved launch intent is handled
 * from onRequestPermissionsResult once it is granted; onNewIntent handles later intents directly.
 * The static helpers reuse the same copy and shared-storage routines for files the app can no
 * longer open, and publish their results through static fields.
 */
package jp.ne.telriro.ccice.evdafen;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.widgets.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import jp.ne.telriro.ccice.evdafen.player.EvdafenLibrary;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PrepareError;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;
import jp.ne.telriro.ccice.utils.MyAudioUtil;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;
import jp.ne.telriro.ccice.utils.MyVideoUtil;

import unnamed.AppContext;
import unnamed.BooleanState;
import unnamed.EvdafenDbHelper;
import unnamed.FileUtils;
import unnamed.MediaItemFactory;
import unnamed.PayloadHolder;
import unnamed.PlaylistFragment;
import unnamed.TrackList;

/**
 * The activity's own screen is used only when showFileChoices lists several matching files; every
 * other route starts another activity or dialog, or simply finishes.
 */
public class RecieveActionViewIntentActivity extends BaseActivity {
    /**
     * Kept from onCreate because the permission answer arrives later, and only then can the intent
     * be handled.
     */
    public Intent launchIntent;

    /**
     * Thrown by resolveIntentPath and importFile when a copy into the cache or into shared storage
     * fails; handleIntent turns it into an open-failed toast and a return to the main activity.
     */
    public static class CannotLoadException extends Exception {
    }

    /**
     * NEW_TASK with CLEAR_TASK discards the current task, so the main activity becomes the fresh
     * root; each exit of handleIntent and of the choice list goes through this intent.
     */
    public final Intent createMainActivityIntent() {
        Intent i = new Intent(this, EvdafenPlayerMainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return i;
    }

    /**
     * A null intent or an intent without data cannot name a file, so both cases just return to the
     * main activity.
     */
    public final void handleIntent(Intent intent_) {
        if(intent_ == null) {
            startActivity(createMainActivityIntent());
            this.finish();
            return;
        }

        Uri data = intent_.getData();
        if(data == null) {
            startActivity(createMainActivityIntent());
            this.finish();
            return;
        }

        // The URI and action are logged before any work starts, so a crash further down still
        // carries them in the crash report.
        FirebaseCrashlytics.getInstance().log("uri=" + data.toString() + "action=" + intent_.getAction());
        String uri = data.toString();
        String action = intent_.getAction();

        // A file scheme yields its path directly, and a content scheme must be copied first; any
        // other scheme leaves path null, so the method returns without starting or finishing
        // anything.
        String scheme = data.getScheme();
        String path = null;
        if(scheme.equals(ContentResolver.SCHEME_FILE)) {
            data.getPathSegments();
            path = new File(data.getPath()).getAbsolutePath();
        } else if(scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            String provider = data.getAuthority();

            // This first pass reads the whole stream only to count its bytes; the count is used to
            // reject empty content and to check free space before the real copy is made.
            try {
                InputStream is = AppContext.context.getContentResolver().openInputStream(data);
                byte[] buf = new byte[1024*32];// read 32KB each time
                int read = 0;
                long size = 0;
                try {
                    while ((read = is.read(buf,0,buf.length)) != -1) {
                        size += read;
                    }
                } finally {
                    is.close();
                }

                // The analytics event is logged with the provider's authority before the size
                // checks, so shares that later turn out empty are counted as well.
                Bundle params = new Bundle();
                params.putString("shared_from", provider);
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio");
                FirebaseAnalytics.getInstance(AppContext.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                if(size <= 0) {
                    Toast.makeText(this, R.string.openFileFailed, Toast.LENGTH_LONG).show();
                    startActivity(createMainActivityIntent());
                    this.finish();
                    return;
                }

                // At least the content size plus 10,000,000 bytes must be free on external
                // storage; for example, a 5,000,000 byte file needs 15,000,000 free bytes or the
                // import is refused.
                if(size + 10000000 > android.os.Environment.getExternalStorageDirectory().getFreeSpace()) {
                    Toast.makeText(this, R.string.notEnoughFreeSpace, Toast.LENGTH_LONG).show();
                    startActivity(createMainActivityIntent());
                    this.finish();
                    return;
                }

            } catch (IOException e) {
                // Failing to open or read the content logs a separate "shared_from_failed" key, so
                // failed shares can be counted apart from successful ones.
                e.printStackTrace();
                Toast.makeText(this, R.string.openFileFailed, Toast.LENGTH_LONG).show();

                FirebaseCrashlytics.getInstance().log("failed to calclateFileSize:" + e.getMessage());

                Bundle params = new Bundle();
                params.putString("shared_from_failed", provider);
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio");
                FirebaseAnalytics.getInstance(AppContext.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                startActivity(createMainActivityIntent());
                this.finish();
                return;
            }

            // A null result is not an error: it means either that the choice list is now showing
            // or that the activity already finished after an unknown-type toast, and in both cases
            // the routing below is skipped.
            try {
                path = resolveIntentPath(intent_);
            }catch (CannotLoadException ignored){
                Toast.makeText(this, R.string.openFileFailed, Toast.LENGTH_LONG).show();
                startActivity(createMainActivityIntent());
                this.finish();
                return;
            }
        }

        if(path != null) {
            if(path.endsWith(".json")) {
                Intent importIntent = new Intent();
                importIntent.setAction("jp.ne.telriro.ccice.import_data");
                importIntent.setData(Uri.fromFile(new File(path)));
                importIntent.setClass(this, SimpleProcessingActivity.class);
                startActivity(importIntent);
                this.finish();
            } else if (path.endsWith(".apbak") || path.endsWith("m3u8")) {//playlist
                ArrayList<File> files = new ArrayList<>(Arrays.asList(new File[]{new File(path)}));
                PlaylistFragment.showImportDialog(
                        this, files, path.endsWith(".apbak") ? 101 : 100
                        , new Runnable() {
                            @Override
                            public void run() {
                                startActivity(createMainActivityIntent());
                                finish();
                            }
                        });
            } else if (path.endsWith(".audipomark")) {
                Intent importIntent = new Intent();
                importIntent.setAction("jp.ne.telriro.ccice.import_marks");
                importIntent.setData(Uri.fromFile(new File(path)));
                importIntent.setClass(this, SimpleProcessingActivity.class);
                startActivity(importIntent);
                this.finish();
            } else {
                // Every other extension is treated as playable media, so it is added and started
                // before the main activity is shown.
                addFileToLibrary(path);
                startActivity(createMainActivityIntent());
                this.finish();
            }
        }
    }

    // Copies the shared content into a local file and returns a path that can be played,
    // or null when the user has to pick one of several matching files first.
    public final String resolveIntentPath(Intent intent) throws CannotLoadException {
        Uri data = intent.getData();
        // Copies land in the external cache under a name built from the current milliseconds, so
        // each copy gets a fresh numeric name.
        File path = AppContext.context.getExternalCacheDir();
        String tempName = "" + System.currentTimeMillis();
        // The provider's display name, sanitized by getDisplayName, later names the final file if
        // no existing match is found.
        String preferedName = getDisplayName(data);
        FirebaseCrashlytics.getInstance().log("preferedName=" + preferedName);
        // Marks files skip media matching and keep their extension on the copy, so handleIntent's
        // ".audipomark" test routes them to the mark import.
        if(preferedName.endsWith("audipomark")) {
            File dst = copyContentToFile(path.getAbsolutePath(), intent, tempName + ".audipomark");
            if(dst == null) {
                throw new CannotLoadException();
            }
            return dst.getAbsolutePath();
        }
        // Other content is copied under the bare numeric name with no extension; it is renamed
        // only if it ends up being kept.
        File dst = copyContentToFile(path.getAbsolutePath(), intent, tempName);
        if(dst == null) {
            throw new CannotLoadException();
        }

        //find same file by auido metada first.
        ArrayList<MyAudioUtil$TrackInfo> tracks =  MyAudioUtil.scanTracks(dst);
        // Only the first scanned track feeds the matching, for both the video query and the audio
        // search.
        MyAudioUtil$MediaInfo mediaInfo = new MyAudioUtil$MediaInfo();
        mediaInfo.trackInfo = tracks.get(0);
        ArrayList<MyAudioUtil$TrackInfo> foundTracks = null;

        // A video mime type on the first track switches matching to a media store video query;
        // everything else goes through the audio search.
        if(tracks.get(0) != null && tracks.get(0).mimeType != null && tracks.get(0).mimeType.startsWith("video")){
            ContentResolver contentRes = AppContext.context.getContentResolver();
            ArrayList<String> selections = new ArrayList<>();
            ArrayList<String> selectionArgs = new ArrayList<>();

            // Each known field adds a clause and its argument in step, joined with " and "; a
            // title "Talk" with duration 61000 gives two clauses and the arguments "Talk" and
            // "61000", while a missing field simply drops its clause.
            if(mediaInfo.trackInfo.title != null){
                selections.add(MediaStore.Video.Media.TITLE + "=? ");
                selectionArgs.add(mediaInfo.trackInfo.title);
            }
            if(mediaInfo.trackInfo.duration > 0){
                selections.add(MediaStore.Video.Media.DURATION + "=? ");
                selectionArgs.add(mediaInfo.trackInfo.duration + "");
            }
            ArrayList<MyVideoUtil.VideoInfo> videos = null;
            // With neither title nor duration known, no query is run, videos stays null and the
            // copy is kept.
            if(selectionArgs.size() != 0) {
                String[] selectionArgsArr = selectionArgs.toArray(new String[selectionArgs.size()]);
                String selection = TextUtils.join(" and ", selections);

                Cursor cursor = contentRes.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION
                }, selection, selectionArgsArr, null);
                videos = new ArrayList<>();
                if (cursor != null)
                {
                    if (cursor.moveToFirst())
                    {
                        do {
                            File _found = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            _found.getAbsolutePath();
                            //filter by file size. we need exact same file.
                            if (_found.length() == dst.length() && _found.exists())
                            {
                                // The temporary copy itself may already be indexed, so it is
                                // skipped; continue in a do-while jumps to the moveToNext test, so
                                // the loop still advances.
                                if(_found.getAbsolutePath().equals(dst.getAbsolutePath())){
                                    continue;
                                }
                                jp.ne.telriro.ccice.utils.MyVideoUtil.VideoInfo information = new jp.ne.telriro.ccice.utils.MyVideoUtil.VideoInfo();
                                information.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                                information.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                                information.videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                                information.filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                                videos.add(information);
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
            // Exactly one identical video means the original is used and the copy is deleted, so
            // the library never holds a duplicate of a file already on the device.
            if(videos != null && videos.size() == 1){
                dst.delete();
                MyVideoUtil.VideoInfo info = videos.get(0);
                File file = new File(info.filePath);
                return file.getAbsolutePath();
            } else if (videos != null && videos.size() > 1) {
                dst.delete();
                showFileChoices(videos.stream().map(video -> video.filePath).collect(Collectors.toCollection(ArrayList::new)));

                // the user picks one of the matches from the list
                return null;
            }
        }else {
            // Audio matching is delegated to searchTracks with the metadata, the copy and the
            // display name, and its results are handled like the video ones: one match is used,
            // several are offered, none keeps the copy.
            foundTracks = MyAudioUtil.searchTracks(AppContext.context, mediaInfo, dst, preferedName);
            if (foundTracks != null && foundTracks.size() == 1) {
                dst.delete();
                MyAudioUtil$TrackInfo info = foundTracks.get(0);
                File file = new File(info.filepath);
                return file.getAbsolutePath();
            } else if (foundTracks != null && foundTracks.size() > 1) {
                dst.delete();
                showFileChoices(foundTracks.stream().map(track -> track.filepath).collect(Collectors.toCollection(ArrayList::new)));

                // the user picks one of the matches from the list
                return null;
            }
        }

        String destDir = AppContext.context.getExternalFilesDirs(android.os.Environment.DIRECTORY_MUSIC)[0] + "";
        String destFile = preferedName;
        // A dot past the first character counts as an existing extension, so "song.mp3" (dot at 4)
        // is kept as it is while ".mp3" (dot at 0) is treated as having none; a bare name gets the
        // extension of its mime type, so "song" with audio/mpeg becomes "song.mp3".
        int dotIndex = preferedName.lastIndexOf('.');
        if(dotIndex > 0) {
            destFile = preferedName;
        } else {
            String ext = null;
            if(tracks.get(0).mimeType != null) {
                ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(tracks.get(0).mimeType);
                destFile = destFile + "." + ext;
            }

            //file name isnt acceptable becuase of extension.
            if(tracks.get(0).mimeType == null || ext == null) {
                // Without a usable extension the file cannot be named, so the activity finishes
                // here and handleIntent, seeing null, does nothing more.
                Toast.makeText(this, R.string.fileNameOrTypeUnkown, Toast.LENGTH_SHORT).show();
                this.finish();
                return null;
            }
        }

        // The numeric cache copy is renamed in place to the chosen display name.
        String renamedDst = dst.getParent() + File.separator + destFile;
        dst.renameTo(new File(renamedDst));

        File outFile = new File(renamedDst);

        long fileSize = new File(renamedDst).length();
        // With a mime type, the file goes to shared storage under "Evdafen/Import" and that path is
        // returned. A null result turns into CannotLoadException. Without a mime type, the cache
        // path is returned.
        if(tracks.get(0).mimeType != null) {
            String resultPath = copyToSharedStorage(outFile, "Evdafen/Import");
            if(resultPath != null) {
                return resultPath;
            } else {
                throw new CannotLoadException();
            }
        }
        // Reached only when no mime type was found but the display name already carried an
        // extension, since a missing mime type without an extension returned earlier.
        return outFile.getAbsolutePath();
    }

    /**
     * Replaces the activity's content with a list of absolute paths; tapping one adds it to the
     * library, plays it and returns to the main activity.
     */
    public final void showFileChoices(ArrayList<String> items){
        setContentView(R.layout.import_choises);

        ListView lv = findViewById(R.id.listview);
        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int pos) {
                return items.get(pos);
            }

            @Override
            public long getItemId(int pos) {
                return pos;
            }

            @Override
            public View getView(int pos, View convertView, ViewGroup parent) {
                // ListView hands back recycled rows, so a row is inflated only when none is
                // offered.
                if (convertView == null)
                    convertView = getLayoutInflater().inflate(R.layout.file_list_item, null);

                TextView tv = convertView.findViewById(R.id.path);
                String _item = items.get(pos);
                File sdcard = Environment.getExternalStorageDirectory();
                // Paths on the primary external storage get the orange icon with that root
                // stripped, so "/storage/emulated/0/Music/a.mp3" shows as "/Music/a.mp3" when that
                // is the storage root.
                if (_item.startsWith(sdcard.getAbsolutePath())) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.folder_orange_icn, 0, 0, 0);
                    tv.setText(_item.replaceFirst(sdcard.getAbsolutePath(), ""));
                } else {
                    // Other paths get the blue icon, and the first storage root whose removal
                    // shortens the text is stripped; if none matches, the full path stays shown.
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.folder_blue_icn, 0, 0, 0);
                    tv.setText(_item);

                    String[] storages = FileUtils.getExternalStorageDirs(AppContext.context);
                    for (String s : storages) {
                        String newValue = _item.replaceFirst(s, "");
                        if (newValue.length() != _item.length()) {
                            tv.setText(newValue);
                            break;
                        }
                    }
                }
                return convertView;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addFileToLibrary(items.get(position));
                startActivity(createMainActivityIntent());
                finish();
            }
        });

    }

    /**
     * A path already in the library's cached paths skips probing and insertion and goes straight
     * to playback; a new path must first prepare successfully with a player.
     */
    public final void addFileToLibrary(String path){
        boolean added = false;
        //add to library so it shows some
        if(path != null && path.length() != 0) {
            if(!EvdafenLibrary.getCachedPaths().contains(path)) {
                FullFunctionPlayer player = new FullFunctionPlayer(BasePlayer.SpeedUpType.NotSpecified);
                player.initialize();

                player.filePath = path;

                // A one-element array lets the anonymous listener record its outcome; 1 means
                // prepared, 0 means failed, and null means neither callback ran.
                Integer[] result = new Integer[1];
                try {
                    player.prepareListener = new BasePlayer.PrepareListener() {
                        @Override
                        public void onPrepareFailed(PrepareError err) {
                            result[0] = 0;
                        }

                        @Override
                        public void onPrepared(BasePlayer player) {
                            result[0] = 1;
                        }
                    };
                    // result[0] is read as soon as prepare() returns, which is why synchronous
                    // preparation is requested; a RuntimeException from prepare leaves it null and
                    // counts as failure.
                    player.prepareSynchronous = true;
                    player.prepare();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // A file that does not prepare is reported and not inserted, and added stays
                // false, so nothing is played.
                if(result[0] == null || result[0] != 1){
                    Toast.makeText(this, R.string.fileNameOrTypeUnkown, Toast.LENGTH_SHORT).show();
                } else {
                    //insert to library if it doesnt have it.
                    synchronized(EvdafenLibrary.lock) {
                        SQLiteDatabase db = EvdafenDbHelper.getInstance().getWritableDatabase();
                        db.beginTransaction();

                        ContentValues cv = new ContentValues();
                        File dst = new File(path);
                        cv.put("file_dir", dst.getParent());
                        cv.put("file_name", dst.getName());
                        cv.put("manually_added", 1);
                        db.insert("evdafen_library", null, cv);
                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                    // Refreshing the cache makes getCachedPaths include the new path, so the same
                    // file is not probed and inserted again next time.
                    EvdafenLibrary.refreshCache();
                    added = true;
                }
            } else
                added = true;
        } else {
            Toast.makeText(this, R.string.noFileSpecified, Toast.LENGTH_SHORT).show();
        }

        if(added) {
            //play
            {
                // Playback uses a track list built from the file's directory and starts at the
                // file's own index in that list.
                TrackList pl = MediaItemFactory.create(this, 2
                        , new File(path).getParent(), -1L);
                PlaybackController.getInstance(this).playTrackSynced(pl, pl.indexOfPath(path), null, true, true);

            }
        }
    }

    /**
     * Copies the content of a view intent's data into fileTo under prefferedName and returns the
     * new file, or null for any other action or any exception; a missing trailing slash is added,
     * so "/cache" and "123" give "/cache/123".
     */
    public static File copyContentToFile(String fileTo, android.content.Intent data, String prefferedName){
        if(!fileTo.endsWith("/")){
            fileTo += "/";
        }

        FirebaseCrashlytics.getInstance().log("try to copy content fileTo :" + fileTo);
        Uri contentUri = null;
        String name = "";
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            String action = data.getAction();
            if (android.content.Intent.ACTION_VIEW.equals(action)) {
                contentUri = data.getData();
                // The provider's name is only logged here; the destination always uses
                // prefferedName.
                name = getDisplayName(contentUri);
                FirebaseCrashlytics.getInstance().log("name=" + name);
                String dstName = fileTo + prefferedName;

                fos = new FileOutputStream(dstName);

                is = AppContext.context.getContentResolver().openInputStream(contentUri);
                byte[] buf = new byte[1024*4];
                int read;
                // The loop ends when read returns -1 at the end of the stream.
                while((read = is.read(buf)) > 0) {
                    fos.write(buf,0,read);
                }
                fos.close();
                is.close();
                return new File(dstName);
            } else {
                FirebaseCrashlytics.getInstance().log("intent action isnt action_view");
                return null;
            }
        } catch (Exception e){

            StringWriter w = new StringWriter();
            PrintWriter pw = new PrintWriter(w);
            e.printStackTrace(pw);
            pw.flush();
            String sStacktrace = w.toString(); // stack trace as a string
            FirebaseCrashlytics.getInstance().log("outer:" + e.getStackTrace() + "\n"+ e.getMessage());
            // The two streams are closed in separate try blocks, so a failing close on one still
            // lets the other close before null is returned.
            try {
                if(is != null)
                    is.close();
            } catch (Exception e2) {
                FirebaseCrashlytics.getInstance().log("ise:" + e2.getMessage());
            }
            try {
                if(fos != null)
                    fos.close();
            } catch (Exception e2) {
                FirebaseCrashlytics.getInstance().log("ose:" + e2.getMessage());
            }
        }
        FirebaseCrashlytics.getInstance().log("end of copy");
        return null;
    }

    // Display name of a content uri usable as a file name; null for other schemes.
    public static String getDisplayName(Uri uri) {
        // Only content URIs are looked up; a provider without a row falls back to the last path
        // segment, a row without the column leaves the name null, and a null name becomes "No
        // title" before sanitizing.
        boolean isContent = uri.getScheme().equals("content");
        String name = null;
        if (isContent) {
            Cursor cursor = AppContext.context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_display_name");
                if (columnIndex >= 0) {
                    name = cursor.getString(columnIndex);
                }
            } else {
                name = uri.getLastPathSegment();
            }
            if (cursor != null) {
                cursor.close();
            }
            return FileUtils.sanitizeFileName(name == null ? "No title" : name);
        }
        return null;
    }

    /**
     * The shared content of uri as a local path (SharedUriImportTask); null while the user picks
     * one of several matches.
     */
    public final String resolveLocalPath(Uri uri) throws CannotLoadException {
        // Wrapped in a view intent because copyContentToFile copies only that action.
        return resolveIntentPath(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Copies an imported file to shared storage under dir; null when that fails.
     */
    public static String copyToSharedStorage(File file, String dir) {
        // The target sits under the root of external storage, so file "song.mp3" with dir
        // "Evdafen/Import" lands at Evdafen/Import/song.mp3 there, and its absolute path is
        // returned only when copyFile reports success.
        File destDir = new File(Environment.getExternalStorageDirectory(), dir);
        destDir.mkdirs();
        File dest = new File(destDir, file.getName());
        return FileUtils.copyFile(file, dest) ? dest.getAbsolutePath() : null;
    }

    /**
     * True while a file the app can no longer open is copied for it (PendingFileCheckTask waits).
     */
    public static final BooleanState importRunning = new BooleanState(0);
    /**
     * The last such copy: payload the File, state the Uri it came from.
     */
    public static PayloadHolder pendingResult;
    /**
     * A shared file that plays from its URI, waiting for the user to import it.
     */
    public static Uri pendingData;
    public static PayloadHolder payloadHolder;

    /**
     * Copies the file at expectedPath, which the app lost access to, into the cache in the
     * background; PendingFileCheckTask picks the copy up.
     */
    public static void requestImport(android.app.Activity activity, String expectedPath, ImportFileHandler handler) {
        // The flag is raised on the calling thread before the work is queued, and lowered from the
        // executor thread after the copy whether or not a RuntimeException was thrown.
        importRunning.setValue(Boolean.TRUE);
        AppContext.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri uri = Uri.parse(expectedPath);
                    // A dedicated cache subdirectory keeps these recovery copies apart from
                    // shared-content copies.
                    File dir = new File(AppContext.context.getExternalCacheDir(), "tmp_playback_file_import");
                    dir.mkdirs();
                    PayloadHolder pending = new PayloadHolder(0);
                    // The payload is null when the copy failed; the holder is filled completely
                    // before it is published to pendingResult.
                    pending.payload = copyToDirectory(dir.getAbsolutePath(), uri, getDisplayName(uri));
                    pending.state = uri;
                    pendingResult = pending;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                importRunning.postValue(Boolean.FALSE);
            }
        });
    }

    /**
     * The snackbar's import: the waiting shared file is copied and handed to handler.
     */
    public static void handlePendingData(android.app.Activity activity, Object current, ImportFileHandler handler) {
        // The waiting Uri is cleared before the copy, so it is handled once, and the handler is
        // called only when the copy produced a file.
        Uri uri = pendingData;
        pendingData = null;
        File file = copyToDirectory(AppContext.context.getExternalCacheDir().getAbsolutePath(), uri, getDisplayName(uri));
        if (file != null) {
            handler.handleFile(file);
        }
    }

    /**
     * Wrapped in a view intent because copyContentToFile copies only that action.
     */
    public static File copyToDirectory(String dir, Uri uri, String name) {
        return copyContentToFile(dir, new Intent(Intent.ACTION_VIEW, uri), name);
    }

    /**
     * Imports a copied file: an identical file in the media store is used instead; otherwise the
     * copy is named name and moved to shared storage. Returns the path to play.
     */
    public static String importFile(File file, String name, MyAudioUtil$MediaInfo mediaInfo) throws CannotLoadException {
        // Exactly one identical track replaces the copy; with none or several, the copy is renamed
        // to name and copied to shared storage, so unlike resolveIntentPath this never asks the
        // user to choose.
        ArrayList<MyAudioUtil$TrackInfo> found = MyAudioUtil.searchTracks(AppContext.context, mediaInfo, file, name);
        if (found != null && found.size() == 1) {
            file.delete();
            return found.get(0).filepath;
        }
        File renamed = new File(file.getParent(), name);
        file.renameTo(renamed);
        String result = copyToSharedStorage(renamed, "Evdafen/Import");
        if (result == null) {
            throw new CannotLoadException();
        }
        return result;
    }

    /**
     * Request code for the storage permission, matched again in onRequestPermissionsResult.
     */
    public static final int defaultValue = 0;
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is handled at once without asking for the permission again, and
        // launchIntent is left unchanged.
        handleIntent(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The intent is saved before the permission request, because handling starts only when the
        // answer arrives; READ_EXTERNAL_STORAGE is requested on R and later,
        // WRITE_EXTERNAL_STORAGE before that.
        launchIntent = getIntent();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, defaultValue);
        }else{
            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, defaultValue);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        switch (requestCode) {
	        case defaultValue:
	            // An empty grant array, as when the request is cancelled, is treated like a
	            // denial.
	            if (grantResults.length > 0
	                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	                handleIntent(launchIntent);
	            }else{
                    AlertDialog dlg = new AlertDialog.Builder(this)
                            .setTitle(R.string.msg_request_permission_title)
                            .setMessage(R.string.msg_request_permission)
                            .setPositiveButton(android.R.string.ok, null)
                            .create();
                    // Closing the dialog opens this app's settings page and finishes; the start
                    // uses the application context, which is why NEW_TASK is added.
                    dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            Intent i = new Intent();
                            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.fromParts("package", AppContext.context.getPackageName(), null));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppContext.context.startActivity(i);
                            finish();
                        }
                    });
                    dlg.show();
	            }
	            break;
        }
    }

}
