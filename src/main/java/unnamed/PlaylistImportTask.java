/*
 * Background import of playlists into PlayListDatabase from one of three sources, checked in order
 * in doInBackground: a list of M3U-style files, a JSON playlist file, or an in-memory
 * PlaylistStorage. The caller assigns the wanted source field before execute. onPreExecute shows a
 * non-cancelable progress dialog, the background work publishes (current, total) pairs into it,
 * and onPostExecute dismisses it, shows a toast with the outcome and then runs onFinished. With
 * updateMetadata set, a playlist with the same name is marked removed before its replacement is
 * created.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import jp.ne.telriro.ccice.evdafen.BackupData;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.filer.PlayListTrackInfo;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;

public final class PlaylistImportTask extends AsyncTask<Void, Integer, Boolean> {
    public final Activity activity;
    /**
     * When true, any existing playlist with the imported name is marked removed first, so the
     * import replaces it instead of adding a second one.
     */
    public final boolean updateMetadata;
    public ArrayList files;
    public File playlistFile;
    public ProgressDialog progressDialog;
    /**
     * Number of source playlists or files; onPostExecute reports totalCount minus importedCount as
     * ignored.
     */
    public int totalCount;
    /**
     * onPostExecute calls this with no null check, so it has to be assigned before the task
     * completes.
     */
    public Runnable onFinished = null;
    public int importedCount = 0;
    public PlaylistStorage playlistData;
    /**
     * Name of the file that stopped a file import; shown in the failure toast, and left empty by
     * the JSON and in-memory paths.
     */
    public String lastName = "";

    public PlaylistImportTask(Activity activity, boolean updateMetadata) {
        this.activity = activity;
        this.updateMetadata = updateMetadata;
    }

    /**
     * Creates one database playlist per StandardPlayList and returns true if at least one was
     * created. getPlaylists() must be non-null. getFileSizeList() and getCachedPlaylistTrackInfo()
     * are indexed in step with getPathList(), so they need at least as many entries.
     */
    public final boolean importPlaylist(PlaylistStorage playlistStorage) {
        this.totalCount = playlistStorage.getPlaylists().size();
        publishProgress(0, Integer.valueOf(this.totalCount));
        String[] storageDirs = FileUtils.getExternalStorageDirs(AppContext.context);
        if (storageDirs.length != 0) {
            String firstStorageDir = storageDirs[0];
        }
        Environment.getExternalStorageDirectory().getAbsolutePath();
        AudioLibrary audioLibrary = AudioLibrary.getInstance(AppContext.context);
        Iterator iterator = playlistStorage.getPlaylists().iterator();
        int imported = 0;
        int index = 0;
        while (iterator.hasNext()) {
            StandardPlayList playlist = (StandardPlayList) iterator.next();
            index++;
            updateProgress(index, playlistStorage.getPlaylists().size());

            String playlistName = playlist.getDisplayName();

            // getPlaylistId returns a negative value when no playlist has this name, so only a
            // real match is marked removed.
            if (this.updateMetadata) {
                long existingPlaylistId = audioLibrary.getPlaylistId(playlistName);
                if (existingPlaylistId >= 0) {
                    PlayListDatabase.markPlaylistsRemoved(new long[]{existingPlaylistId});
                }
            }

            // A negative ID means creation failed; the playlist is then skipped and not counted,
            // which shows up as ignored in onPostExecute.
            long newPlaylistId = PlayListDatabase.createPlaylist(-1, playlistName);
            if (newPlaylistId < 0L)
                continue;

            String[] pathList = playlist.getPathList();
            // Play order starts at 1 and advances for every path, including tracks whose file is
            // missing, since each one is still added.
            long playOrder = 1L;
            for (int trackIndex = 0; trackIndex < pathList.length; trackIndex++) {
                String path = pathList[trackIndex];
                long fileSize = playlist.getFileSizeList()[trackIndex];
                String downloadedFilepath;
                if (path != null) {
                    // replace pattern '<ap_%>/' with storage directories
                    String[] storageDirList = FileUtils.getExternalStorageDirs(AppContext.context);
                    String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
                    ArrayList customPathList = new ArrayList<>(java.util.Arrays.asList(storageDirList));
                    customPathList.add(sdcard);
                    downloadedFilepath = path;
                    // Only the first matching placeholder prefix is handled; the break below stops
                    // checking the other prefix.
                    Iterator prefixIterator = java.util.Arrays.asList(new String[]{"<ap_internal>/", "<ap_sdcard>/"}).iterator();
                    while (prefixIterator.hasNext()) {
                        String prefix = (String) prefixIterator.next();
                        if (path.startsWith(prefix)) {
                            // search storage dirs for the target file; without a hit the path stays as it is
                            for (int dirIndex = 0; dirIndex < customPathList.size(); dirIndex++) {
                                // Example: with storage dirs A and B plus external root C,
                                // "<ap_sdcard>/Music/a.mp3" tries A/Music/a.mp3, B/Music/a.mp3,
                                // then C/Music/a.mp3, and the first that exists wins.
                                String candidate = customPathList.get(dirIndex) + "/" + path.substring(prefix.length());
                                if (new File(candidate).exists()) {
                                    downloadedFilepath = candidate;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                } else {
                    downloadedFilepath = null;
                }

                // False both for a null path and for a placeholder path that no storage directory
                // resolved.
                boolean exists = downloadedFilepath != null && new File(downloadedFilepath).exists();
                // A null path cannot be probed (the lookups build a File from it), so the cached
                // track info below is used.
                MyAudioUtil$MediaInfo info = downloadedFilepath == null ? new MyAudioUtil$MediaInfo() : MediaUtil.resolveMediaInfo(
                        AppContext.context,
                        downloadedFilepath,
                        !exists,
                        fileSize,
                        false);

                PlayListTrackInfo pltInfo;
                // Resolved metadata takes priority; when the file was not found on disk, the
                // filepath is copied explicitly from the resolved track info.
                if (info.trackInfo != null) {
                    pltInfo = new PlayListTrackInfo(info.trackInfo);
                    if (!exists) {
                        pltInfo.filepath = info.trackInfo.filepath;
                    }
                } else {
                    // Fallback for unresolved tracks: the cached entry at the same index keeps its
                    // stored details, takes the looked-up path (possibly null), and has its audio
                    // ID replaced by -1.
                    pltInfo = new PlayListTrackInfo((MyAudioUtil$TrackInfo) playlist.getCachedPlaylistTrackInfo().get(trackIndex));
                    pltInfo.filepath = downloadedFilepath;
                    pltInfo.audioId = -1;
                }

                pltInfo.playOrder = playOrder++;
                pltInfo.playlistId = newPlaylistId;
                PlayListDatabase.addTrack(pltInfo);
            }

            // A playlist counts as imported once created, however many of its tracks resolved.
            imported++;
        }

        this.importedCount = imported;
        // Zero created playlists, including an empty source list, returns false and leads to the
        // failure toast.
        return imported != 0;
    }

    @Override
    public void onPreExecute() {
        // Style 1 is the horizontal bar. Max starts at 1 until the first progress update supplies
        // the real total, and the dialog cannot be cancelled.
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(AppContext.context.getString(R.string.dialog_now_loading));
        this.progressDialog.setTitle(R.string.title_import_playlist);
        this.progressDialog.setProgressStyle(1);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMax(1);
        this.progressDialog.show();
    }

    @Override
    public Boolean doInBackground(Void... voidArr) {
        PlaylistStorage playlistStorage;
        boolean success;
        // Files are imported one after another; the first file that cannot be parsed stops the
        // loop and returns false, but playlists already created from earlier files remain.
        if (this.files != null) {
            this.totalCount = this.files.size();
            publishProgress(0, Integer.valueOf(this.totalCount));
            AudioLibrary audioLibrary = AudioLibrary.getInstance(AppContext.context);
            ArrayList fileList = this.files;
            int fileCount = fileList.size();
            String lastName = "";
            int i = 0;
            int fileIndex = 0;
            while (true) {
                if (fileIndex < fileCount) {
                    File file = (File) fileList.get(fileIndex);
                    fileIndex++;
                    i++;
                    publishProgress(Integer.valueOf(i), Integer.valueOf(this.files.size()));
                    String name = file.getName();
                    file.exists();
                    ArrayList<MyAudioUtil$TrackInfo> arrayList2 = null;
                    ArrayList<MyAudioUtil$TrackInfo> parseResult;
                    FileInputStream fileInputStream = null;
                    try {
                        fileInputStream = new FileInputStream(file);
                        // Each file is read as UTF-8, one line at a time.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
                        arrayList2 = new ArrayList<>();
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                fileInputStream.close();
                                parseResult = arrayList2;
                                break;
                            }
                            String trim = readLine.trim();
                            int length = trim.length();
                            // Blank or whitespace-only lines are skipped.
                            if (length > 0) {
                                char charAt = trim.charAt(0);
                                // '<' or '[' at the start of any trimmed line, not only the first,
                                // rejects the whole file, even if tracks were already collected.
                                if (charAt == '<' || charAt == '[') {
                                    // not a plain M3U list
                                    parseResult = null;
                                    break;
                                } else if (charAt == '#') {
                                    // Matched case-insensitively; any other '#' line, such as a
                                    // header, is ignored.
                                    if (trim.toUpperCase(Locale.ENGLISH).startsWith("#EXTINF")) {
                                        MyAudioUtil$TrackInfo trackInfo = new MyAudioUtil$TrackInfo();
                                        // indexOf with 44 and 58 finds ',' and ':' in the EXTINF
                                        // line.
                                        int indexOf = trim.indexOf(44, 0);
                                        String substring = indexOf >= 0 ? trim.substring(indexOf + 1, trim.length()) : null;
                                        int indexOf2 = trim.indexOf(58, 0);
                                        String substring2 = (indexOf2 < 0 || indexOf2 >= indexOf) ? null : trim.substring(indexOf2 + 1, indexOf);
                                        // The line after #EXTINF is consumed here and stored
                                        // untrimmed as the path. For example, "#EXTINF:123,Title"
                                        // followed by "music/a.mp3" gives filepath "music/a.mp3".
                                        String readLine2 = bufferedReader.readLine();
                                        if (readLine2 != null) {
                                            trackInfo.filepath = readLine2;
                                        }
                                        // Added even when no line follows, which leaves filepath
                                        // null.
                                        arrayList2.add(trackInfo);
                                    }
                                } else {
                                    // A plain line is kept only if a file exists at that path;
                                    // java.io.File resolves a relative path against the working
                                    // directory, and the absolute path is stored.
                                    File file2 = new File(trim);
                                    if (file2.exists()) {
                                        MyAudioUtil$TrackInfo trackInfo2 = new MyAudioUtil$TrackInfo();
                                        trackInfo2.filepath = file2.getAbsolutePath();
                                        arrayList2.add(trackInfo2);
                                    }
                                }
                            }
                        }
                    } catch (FileNotFoundException e) {
                        parseResult = arrayList2;
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e2) {
                        parseResult = arrayList2;
                        e2.printStackTrace();
                    } catch (IOException e3) {
                        parseResult = arrayList2;
                        e3.printStackTrace();
                    } finally {
                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (IOException e5) {
                                e5.printStackTrace();
                            }
                        }
                    }
                    // An empty but non-null list still creates an empty playlist and counts as
                    // imported.
                    if (parseResult != null) {
                        ExecutorService executor = AppContext.executor;
                        // The playlist is named after the file without its extension.
                        String playlistName = FileUtils.removeExtension(file.getName());

                        if (this.updateMetadata) {
                            long existingPlaylistId = audioLibrary.getPlaylistId(playlistName);
                            if (existingPlaylistId >= 0) {
                                PlayListDatabase.markPlaylistsRemoved(new long[]{existingPlaylistId});
                            }
                        }

                        long newPlaylistId = PlayListDatabase.createPlaylist(-1, playlistName);
                        if (newPlaylistId >= 0L) {
                            // Process each track
                            int order = 1;
                            // Order advances only for tracks actually added, so skipped tracks
                            // leave no gaps.
                            for (final MyAudioUtil$TrackInfo track : parseResult) {
                                // An #EXTINF line at the end of the file leaves no path.
                                if (track.filepath == null) continue;
                                // Retry with backslashes turned into slashes when the path cannot be resolved
                                MyAudioUtil$MediaInfo mediaInfo = MediaUtil.resolveMediaInfo(AppContext.context, track.filepath, true, -1, false);
                                // The single regex backslash matches one '\' character, so
                                // "Music\a.mp3" is retried as "Music/a.mp3".
                                if (mediaInfo.trackInfo == null && mediaInfo.videoInfo == null) {
                                    track.filepath = track.filepath.replaceAll("\\\\", "/");
                                    mediaInfo = MediaUtil.resolveMediaInfo(AppContext.context, track.filepath, true, -1, false);
                                }

                                // Check if metadata reader was able to extract audio/video information
                                if (mediaInfo.trackInfo != null || mediaInfo.videoInfo != null) {
                                    // Built from the whole MediaInfo, so video files are kept as
                                    // well as audio.
                                    PlayListTrackInfo pltInfo = new PlayListTrackInfo(mediaInfo);
                                    pltInfo.playOrder = order++;
                                    pltInfo.playlistId = newPlaylistId;
                                    PlayListDatabase.addTrack(pltInfo);
                                }
                            }

                            // Counted whenever the playlist was created, even if none of its
                            // tracks resolved.
                            this.importedCount++;
                        }
                        lastName = name;
                        continue;
                    }
                    // stop at the first file that could not be read
                    lastName = name;
                    // importedCount still holds the earlier files, but onPostExecute shows only
                    // the failure message for a false result.
                    success = false;
                } else {
                    success = true;
                }
                if (!success) {
                    this.lastName = lastName;
                }
                break;
            }
        } else if (this.playlistFile != null) {
            String readFileToString = FileUtils.readFileToString(this.playlistFile.getAbsolutePath());
            Gson gson = new Gson();
            try {
                playlistStorage = (PlaylistStorage) gson.fromJson(readFileToString, PlaylistStorage.class);
                // A parse that yields an empty playlist list is retried as a BackupData wrapper,
                // and its playlists are used when present.
                if (playlistStorage.getPlaylists() != null && playlistStorage.getPlaylists().size() == 0) {
                    BackupData backupData = (BackupData) gson.fromJson(readFileToString, BackupData.class);
                    if (backupData.getPlaylists() != null) {
                        playlistStorage = backupData.getPlaylists();
                    }
                }
            } catch (JsonSyntaxException e4) {
                // Toasts have to be shown on the main thread, so the message is posted there; the
                // import then goes on with a freshly constructed PlaylistStorage.
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppContext.context, (int) R.string.dialog_cannot_read_file, 0).show();
                    }
                });
                playlistStorage = new PlaylistStorage();
            }
            success = importPlaylist(playlistStorage);
        } else if (this.playlistData != null) {
            return importPlaylist(this.playlistData);
        } else {
            return false;
        }
        return success;
    }

    @Override
    public void onProgressUpdate(Integer... numArr) {
        // Progress arrives as [current, total] from publishProgress.
        updateProgress(numArr);
    }

    public void updateProgress(Integer... numArr) {
        super.onProgressUpdate(numArr);
        // Max is set before progress because ProgressBar clamps progress to the current max, which
        // starts at 1.
        this.progressDialog.setMax(numArr[1].intValue());
        this.progressDialog.setProgress(numArr[0].intValue());
    }

    @Override
    public void onPostExecute(Boolean bool) {
        // Example: 5 files with 3 imported shows a short toast for 3 and a long toast for 2
        // ignored. The completion wording differs between file imports and playlist imports.
        this.progressDialog.dismiss();
        if (bool.booleanValue()) {
            if (this.importedCount != 0) {
                String str2;
                Context context = AppContext.context;
                if (this.files != null) {
                    int i = this.importedCount;
                    str2 = context.getString(R.string.import_completed_hier_x, Integer.valueOf(i));
                } else {
                    int i2 = this.importedCount;
                    str2 = context.getString(R.string.import_completed_x, Integer.valueOf(i2));
                }
                Toast.makeText(this.activity, str2, 0).show();
            }
            if (this.totalCount != this.importedCount) {
                Context context2 = AppContext.context;
                int i3 = this.totalCount;
                int i4 = this.importedCount;
                Toast.makeText(this.activity, context2.getString(R.string.import_ignored_x, Integer.valueOf(i3 - i4)), 1).show();
            }
        } else {
            // A false result shows only this long toast with lastName, which is empty outside the
            // file import path.
            Toast.makeText(this.activity, AppContext.context.getString(R.string.import_failed_x, this.lastName), 1).show();
        }
        // Runs after both outcomes, once the dialog is gone and the toasts are shown.
        this.onFinished.run();
    }
}
