/*
 * Keeps an SQLite table, evdafen_library, of audio files stored as directory plus file name with a
 * manually_added flag, and keeps a cached list of the directories those rows name. startScan runs
 * a background thread that gathers audio paths, from MediaStore on API 30 and later or else by
 * walking storage with LibraryScanner. It replaces every scanned row in batched transactions, then
 * calls refreshCache, which drops manual rows whose files are gone and reloads the directory list.
 * The listing helpers merge what is on disk with the rows stored for a directory and remove
 * duplicate paths. All database work in the class holds the static lock, and LibraryObserver
 * starts scans when content changes, holding back bursts for two seconds.
 */
package jp.ne.telriro.ccice.evdafen.player;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.audioservice.DatabaseUpdateService;

import unnamed.AppContext;
import unnamed.EvdafenDbHelper;
import unnamed.FileUtils;
import unnamed.Prefs;

public class EvdafenLibrary {

    /**
     * Holds the distinct file_dir values from evdafen_library, sorted ignoring case. refreshCache
     * swaps in a whole new list rather than editing this one, so a caller holding an earlier list
     * keeps that snapshot. The field is null until the first refresh.
     */
    public static ArrayList<String> cachedPaths;
    /**
     * Guards every database read and write in this class. The scan's delete and its re-insert both
     * happen inside one hold of this lock, so a listing query from another thread cannot run
     * between them.
     */
    public static Object lock = new Object();

    /**
     * Fills the cache on first use by running refreshCache on the calling thread, which touches
     * both the database and the file system.
     */
    public static ArrayList<String> getCachedPaths() {
        if (cachedPaths == null) {
            refreshCache();
        }
        return cachedPaths;
    }

    /**
     * The context is not used. Returns the audio files and subdirectories found on disk only, or
     * null when listFiles fails.
     */
    public static File[] listAudioFilesIn(Context context, File directory) {
        return listAudioFiles(directory, true, false);
    }

    /**
     * Walks the disk first, then adds the rows stored for exactly this path but not for its
     * subdirectories, and appends the union without duplicates to out. The order follows HashSet
     * iteration, not the sort of the query.
     */
    public static void collectLibraryFiles(Context context, ArrayList<File> out, File path, boolean recursively) {
        ArrayList<File> all = new ArrayList<File>();
        collectRecursive(context, all, path, recursively);
        ArrayList<String> stored = queryFilesInDir(path);
        out.addAll(mergeFiles(all.toArray(new File[all.size()]), stored));
    }

    /**
     * Returns null if dir cannot be listed and no database merge is asked for. With the merge, a
     * null listing counts as empty, so only the stored rows come back.
     */
    public static File[] listAudioFiles(File dir, boolean includeDirectories, boolean includeRegisteredInDB) {
        File[] out = dir.listFiles(new AudioFileFilter(includeDirectories));
        if (includeRegisteredInDB) {
            ArrayList<String> stored = queryFilesInDir(dir);
            ArrayList<File> merged = mergeFiles(out, stored);
            out = merged.toArray(new File[merged.size()]);
        }
        return out;
    }

    /**
     * Descends depth-first before adding this path's own audio files, so files from deeper folders
     * land in out before those of their parent. An unreadable path or a path that is not a
     * directory adds nothing.
     */
    public static void collectRecursive(Context context, ArrayList<File> out, File path, boolean recursively) {
        File[] children = path.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory() && recursively) {
                collectRecursive(context, out, f, true);
            }
        }
        out.addAll(Arrays.asList(listAudioFiles(path, false, false)));
    }

    /**
     * Returns "dir/name" strings for rows whose file_dir equals the absolute path of dir exactly,
     * sorted by file name ignoring case. The list is empty when no row matches.
     */
    public static ArrayList<String> queryFilesInDir(File dir) {
        SQLiteOpenHelper dbHelper = EvdafenDbHelper.getInstance();
        Cursor c = null;
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            c = db.query(
                    "evdafen_library",
                    new String[]{"file_dir", "file_name"},
                    "file_dir = ?",
                    new String[]{dir.getAbsolutePath()},
                    null,
                    null,
                    "file_name COLLATE NOCASE ASC "
            );
            ArrayList<String> files = new ArrayList<String>();
            if (c.moveToFirst()) {
                int pathcol = c.getColumnIndex("file_dir");
                int filecol = c.getColumnIndex("file_name");
                do {
                    files.add(c.getString(pathcol) + "/" + c.getString(filecol));
                } while (c.moveToNext());
            }
            c.close();
            return files;
        }
    }

    /**
     * The pattern dir + "/%" matches rows in every subdirectory at any depth, but not rows stored
     * directly in dir. Results are ordered by directory and then by name, both ignoring case.
     */
    public static ArrayList<String> queryFilesUnder(File dir) {
        SQLiteOpenHelper dbHelper = EvdafenDbHelper.getInstance();
        Cursor c = null;
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            c = db.query(
                    "evdafen_library",
                    new String[]{"file_dir", "file_name"},
                    "file_dir LIKE ?",
                    new String[]{dir.getAbsolutePath() + "/%"},
                    null,
                    null,
                    "file_dir COLLATE NOCASE ASC, file_name COLLATE NOCASE ASC "
            );
            ArrayList<String> files = new ArrayList<String>();
            if (c.moveToFirst()) {
                int pathcol = c.getColumnIndex("file_dir");
                int filecol = c.getColumnIndex("file_name");
                do {
                    files.add(c.getString(pathcol) + "/" + c.getString(filecol));
                } while (c.moveToNext());
            }
            c.close();
            return files;
        }
    }

    /**
     * Removes duplicates by absolute path string. For example, disk entries /a/x.mp3 and /a/y.mp3
     * plus stored /a/x.mp3 and /a/z.mp3 give three Files. A null files array counts as empty, and
     * the order of the result is unspecified.
     */
    public static ArrayList<File> mergeFiles(File[] files, ArrayList<String> stored) {
        HashSet<String> paths = new HashSet<String>();
        if (files != null) {
            for (File f : files) {
                paths.add(String.valueOf(f.getAbsolutePath()));
            }
        }
        for (String p : stored) {
            paths.add(p);
        }
        ArrayList<File> merged = new ArrayList<File>();
        for (String p : paths) {
            merged.add(new File(p));
        }
        return merged;
    }

    /**
     * Set while a scan is in progress. The check-and-set at the start of run holds the class
     * monitor, so two scan threads cannot both get past it.
     */
    public static boolean scanning;

    /**
     * notify only controls the start and finish toasts. A call made while a scan is running starts
     * a thread that returns at once.
     */
    public static void startScan(final boolean notify) {
        new Thread(new Runnable() {
            // Kept as a field on the runnable so that the nested run() after a symlink loop works
            // it out again from the prefs.
            boolean hasSymlink = false;

            @Override
            public void run() {
                synchronized (EvdafenLibrary.class) {
                    if (scanning)
                        return;
                    scanning = true;
                }
                if (notify) {
                    AppContext.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AppContext.context, R.string.library_scan_started, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // True when the previous scan never reached its end or a symlink loop was seen
                // before. In that case LibraryScanner skips directories that resolve to somewhere
                // else.
                hasSymlink = !Prefs.getBoolean2("PREF_LAST_SCANFILES_SCUSEEDED", true) || Prefs.getBoolean2("PREF_THIS_DEVICE_HAS_SYMLINK", false);
                // Stays false until the scan finishes, so a crash during the scan is detected on the next run
                Prefs.setBoolean("PREF_LAST_SCANFILES_SCUSEEDED", false, true);

                scanning = true;
                // The service shows its notification while scanning is set, and drops it when started again after the scan.
                ContextCompat.startForegroundService(AppContext.context, new Intent(AppContext.context, DatabaseUpdateService.class));
                SQLiteOpenHelper dbHelper = EvdafenDbHelper.getInstance();

                long scanStart = System.currentTimeMillis();
                long scanTime = 0;

                // The first argument turns on the canonical-path check in LibraryScanner.scan.
                // audioOnly leaves dirPaths empty and collects only files with audio names.
                LibraryScanner scanner = new LibraryScanner(hasSymlink, true);
                // On API 30 and later the paths come from MediaStore's audio and video tables
                // instead of from a walk of the file system.
                if (Build.VERSION.SDK_INT >= 30) {
                    Uri extUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    Uri extUri1 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    ArrayList<String> allPaths = new ArrayList<>();
                    for (Uri uri : (List<Uri>) Arrays.asList(new Uri[]{extUri, extUri1})) {
                        Cursor cursor = AppContext.context.getContentResolver().query(uri, null, null, null, null);
                        boolean exists = true;
                        if (cursor == null || !cursor.moveToFirst()) {
                            exists = false;
                        }
                        if (exists) {
                            // The DATA column holds a file path. A null value makes requireNonNull
                            // throw, which ends the thread.
                            int colFilePath = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                            do {
                                String colFilePathVal = cursor.getString(colFilePath);
                                Objects.requireNonNull(colFilePathVal, "cursor.getString(colFilePath)");
                                allPaths.add(colFilePathVal);
                            } while (cursor.moveToNext());
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // distinct drops paths that appear in both tables before the audio-name filter
                    // is applied.
                    for (String path : new ArrayList<String>(kotlin.collections.CollectionsKt.distinct(allPaths))) {
                        if (FileUtils.isAudioPath(path)) {
                            scanner.filePaths.add(path);
                        }
                    }
                } else {
                    try {
                        // Walks primary external storage first, then each extra storage directory
                        // that FileUtils reports.
                        scanner.scan(Environment.getExternalStorageDirectory());
                        String[] sds = FileUtils.getExternalStorageDirs(AppContext.context);
                        if (sds != null) {
                            for (String s : sds) {
                                scanner.scan(new File(s));
                            }
                        }
                    } catch (StackOverflowError se) {
                        // On the second pass hasSymlink is already true, so a repeated overflow is
                        // logged with the path reached and then rethrown.
                        if (hasSymlink) {
                            FirebaseCrashlytics.getInstance().log(scanner.currentPath);
                            throw se;
                        } else {
                            // Probably a symlink loop: remember it and scan again with symlinks skipped
                            Prefs.setBoolean("PREF_THIS_DEVICE_HAS_SYMLINK", true, true);
                            // Clearing scanning first lets the nested run() get past its own
                            // guard. The nested run re-reads the pref, so its hasSymlink is true.
                            scanning = false;
                            FirebaseCrashlytics.getInstance().log(scanner.currentPath);
                            run();
                            return;
                        }
                    } catch (OutOfMemoryError oe) {
                        // The error is recorded and the scan continues, storing whatever paths
                        // were gathered before it.
                        FirebaseCrashlytics.getInstance().recordException(oe);
                    }
                }

                scanTime = System.currentTimeMillis();

                int scanned = 0;
                long t2 = System.currentTimeMillis();

                synchronized (lock) {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();

                    db.beginTransaction();
                    // Only scanned rows (manually_added 0) are deleted, so manually added rows
                    // survive every rescan.
                    db.delete("evdafen_library", "manually_added=?", new String[]{"0"});
                    for (String filePath : scanner.filePaths) {
                        // Commit in batches of 500 rows
                        if (scanned % 500 == 0) {
                            // At scanned 0 this commits the delete alone. With 1200 paths, commits
                            // come before rows 0, 500 and 1000, and the last 200 rows are
                            // committed after the loop. The 10 ms sleep still holds lock.
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            db.beginTransaction();
                        }

                        ContentValues cv = new ContentValues();
                        // Each path is split into its parent directory and its name, the key that
                        // queryFilesInDir later searches by.
                        File file = new File(filePath);
                        cv.put("file_dir", file.getParent());
                        cv.put("file_name", file.getName());
                        cv.put("manually_added", 0);
                        db.insert("evdafen_library", null, cv);
                        scanned++;
                    }

                    db.setTransactionSuccessful();
                    db.endTransaction();

                    long t4 = System.currentTimeMillis();

                    int size = scanner.filePaths.size();
                    // Success is marked only after the final commit, so a crash anywhere before
                    // this point leaves the flag false for the next scan.
                    Prefs.setBoolean("PREF_LAST_SCANFILES_SCUSEEDED", true, true);
                    scanning = false;
                }
                ContextCompat.startForegroundService(AppContext.context, new Intent(AppContext.context, DatabaseUpdateService.class));

                // Runs after scanning is cleared and lock is released. It prunes missing manual
                // rows and rebuilds cachedPaths from the new table.
                refreshCache();

                // Stored as epoch milliseconds.
                Long lastScanDate = System.currentTimeMillis();
                Prefs.setLong(lastScanDate, "LAST_FILE_SCANNED_DATE");

                if (notify) {
                    AppContext.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AppContext.context, R.string.library_scan_finished, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }, "EvdafenLibraryScanThread").start();
    }

    /**
     * Takes lock twice, once to prune and once to reload, so another holder of the lock may run
     * between the two steps.
     */
    public static void refreshCache() {
        SQLiteOpenHelper dbHelper = EvdafenDbHelper.getInstance();
        Cursor c = null;
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            {
                // Remove manually added entries whose files no longer exist
                c = db.query(
                        true,
                        "evdafen_library",
                        new String[]{"_id", "file_dir", "file_name"},
                        "manually_added =? ",
                        new String[]{"1"},
                        null,
                        null,
                        "file_dir COLLATE NOCASE ASC",
                        null
                );
                // Ids are collected first and deleted after the cursor is closed, all in one
                // transaction.
                ArrayList<Long> remove = new ArrayList<Long>();
                if (c.moveToFirst()) {
                    int pathcol = c.getColumnIndex("file_dir");
                    int filecol = c.getColumnIndex("file_name");
                    do {
                        File path = new File(c.getString(pathcol) + "/" + c.getString(filecol));
                        String p = path.getAbsolutePath();
                        // exists() checks the file system once per row, so the cost grows with the
                        // number of manual entries.
                        if (!path.exists()) {
                            int idcol = c.getColumnIndex("_id");
                            remove.add(c.getLong(idcol));
                        }
                    } while (c.moveToNext());
                }
                c.close();
                db.beginTransaction();
                for (Long id : remove) {
                    db.delete("evdafen_library", "_id=?", new String[]{id + ""});
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }

        dbHelper = EvdafenDbHelper.getInstance();
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            c = db.query(
                    true,
                    "evdafen_library",
                    new String[]{"file_dir"},
                    null,
                    null,
                    null,
                    null,
                    "file_dir COLLATE NOCASE ASC",
                    null
            );
            // Each entry is a directory path, one per distinct file_dir, not a file.
            ArrayList<String> paths = new ArrayList<String>();
            if (c.moveToFirst()) {
                int pathcol = c.getColumnIndex("file_dir");
                do {
                    String path = c.getString(pathcol);
                    paths.add(path);
                } while (c.moveToNext());
            }
            c.close();
            // Assigned only after the cursor has been read in full, so readers see either the old
            // list or the complete new one.
            cachedPaths = paths;
        }

    }

    /**
     * Directories pass according to includeDirectories, and files pass when FileUtils.isAudioPath
     * accepts the name.
     */
    public static class AudioFileFilter implements FileFilter {
        public final boolean includeDirectories;

        public AudioFileFilter(boolean includeDirectories) {
            this.includeDirectories = includeDirectories;
        }

        @Override
        public boolean accept(File path) {
            if (path.isDirectory()) {
                return includeDirectories;
            } else {
                AppContext.getContext();
                return FileUtils.isAudioPath(path.getName());
            }
        }
    }


    /**
     * Collects the canonical paths of files found by a recursive walk. currentPath records the
     * directory entered last, so a crash log can name it.
     */
    public static class LibraryScanner {
        public ArrayList<String> filePaths = new ArrayList<String>();
        public ArrayList<String> dirPaths = new ArrayList<String>();
        public boolean followSymlinks = false;
        public String currentPath;
        public final boolean audioOnly;

        public LibraryScanner(boolean followSymlinks, boolean audioOnly) {
            this.followSymlinks = followSymlinks;
            this.audioOnly = audioOnly;
        }

        /**
         * Works depth-first, and a target that cannot be listed adds no children. When
         * followSymlinks is true, a child directory is entered only if its canonical path equals
         * its path under the canonical parent, so a link pointing elsewhere is skipped.
         */
        public void scan(File target) {
            currentPath = target.getAbsolutePath();
            if(!audioOnly) {
                if(target.isDirectory()){
                    dirPaths.add(target.getAbsolutePath());
                }
            }
            File[] children = target.listFiles();
            String path = target.getAbsolutePath();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    if (children[i].isDirectory()) {
                        try {
                            if (followSymlinks) {
                                File f = children[i];
                                if (f.getParent() != null) {
                                    // Resolving the parent first means only the last path element
                                    // can differ. For example, /a/b where /a is a link still
                                    // passes, while a b that is itself a link does not.
                                    File canonicalParent = f.getParentFile().getCanonicalFile();
                                    f = new File(canonicalParent, f.getName());
                                }
                                // Only descend into directories that are not symbolic links
                                if (f.getCanonicalFile().equals(f.getAbsoluteFile())) {
                                    try {
                                        scan(children[i]);
                                    } catch (StackOverflowError s) {
                                        // An overflow deep inside one subtree is logged, and the
                                        // walk goes on with the next sibling.
                                        FirebaseCrashlytics.getInstance().log(s.getMessage());
                                    }
                                }
                            } else {
                                scan(children[i]);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if(audioOnly) {
                            if (FileUtils.isAudioPath(children[i].getName())) {
                                try {
                                    // The canonical form resolves links, so a file reached by two
                                    // routes is recorded with the same spelling, though this list
                                    // is not deduplicated here.
                                    filePaths.add(children[i].getCanonicalPath());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            try {
                                filePaths.add(children[i].getCanonicalPath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts background scans when the observed content changes and holds back bursts of changes.
     */
    public static class LibraryObserver extends ContentObserver {
        public static final int STATE = 0;

        /**
         * Time of the latest change in milliseconds, shared between onChange and the delayed
         * check.
         */
        public long lastChangeTime;

        public LibraryObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Delegates to the two-argument form so both overloads share one debounce.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Changes that follow each other within 2 seconds are handled later
            if (System.currentTimeMillis() - lastChangeTime < 2000) {
                // Example: with changes at t=0 and t=1.5 s, the first scans at once. The second
                // posts a check for t=3.5 s, which scans only if no later change has replaced
                // changeTime by then.
                final long changeTime = System.currentTimeMillis();
                lastChangeTime = changeTime;
                // The no-argument Handler binds to the looper of the thread that runs onChange.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (lastChangeTime == changeTime) {
                        startScan(false);
                    }
                }, 2000);
                return;
            }
            lastChangeTime = System.currentTimeMillis();
            startScan(false);
        }
    }

    public static LibraryObserver observer;

    public enum StoredDBType {
        EvdafenLibrary, None;
    }
}
