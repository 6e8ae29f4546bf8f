package unnamed;

import android.net.Uri;
import android.os.Build;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import jp.ne.telriro.ccice.evdafen.player.EvdafenLibrary;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The library's file look-ups (callers' FileLibraryUtil / LibraryIndex): the audio files of a
 * folder on storage and in the library table, a folder's entries (with the granted document trees
 * on Android 11 and later), the library files under a folder, and the purge of library rows whose
 * files are gone. These were the companion members of the merged DatabaseLock.kt; they live here
 * so the explorer does not need that file.
 */
public final class FileLibraryUtil {
    /** Guards all access to the library database: the library's own lock. */
    public static final Object dbLock = EvdafenLibrary.lock;

    /** The distinct folders of the library, as purgeMissingFiles last read them. */
    public static ArrayList collectionHolder;

    private FileLibraryUtil() {
    }

    /**
     * Adds the audio files under searchDir (sub-folders too) and the library rows of searchDir,
     * each path once, storage files first.
     */
    public static void collectAudioFiles(ArrayList<File> out, File searchDir, boolean isTaggingTarget) {
        ArrayList<File> storageFiles = new ArrayList<>();
        collectFilesRecursive(storageFiles, searchDir, isTaggingTarget);
        ArrayList<String> dbFiles = EvdafenLibrary.queryFilesInDir(searchDir);
        Set<String> unique = new LinkedHashSet<>();
        for (File f : storageFiles) {
            unique.add(f.getAbsolutePath());
        }
        unique.addAll(dbFiles);
        for (String path : unique) {
            out.add(new File(path));
        }
    }

    /**
     * The folder's audio files, and its sub-folders when withDirectories is set; null on an I/O
     * error. On Android 11 and later a granted document tree that holds the folder is listed too,
     * and its listing is used when it has more entries.
     */
    public static File[] listDirectoryEntries(File dir, boolean withDirectories) {
        File[] files = dir.listFiles(new AudioFileFilter(withDirectories));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return files;
        }
        File[] result = files == null ? new File[0] : files;
        for (Uri treeUri : FileUtils.getTreeUris()) {
            try {
                String root = FileUtils.getVolumePath(FileUtils.getVolumeId(treeUri));
                if (root == null || !dir.getAbsolutePath().contains(new File(root).getAbsolutePath())) {
                    continue;
                }
                CipherHolder parent = FileUtils.getDocumentFile(dir, false, true, false);
                if (parent == null) {
                    continue;
                }
                List<File> listed = new ArrayList<>();
                for (CipherHolder child : parent.listFiles()) {
                    String uri = String.valueOf(child.payload);
                    // the child's name follows the last escaped "/" or, for a volume root, the escaped ":"
                    int at = uri.lastIndexOf("%2F");
                    if (at < 0) {
                        at = uri.lastIndexOf("%3A");
                    }
                    if (at < 0) {
                        continue;
                    }
                    File childFile = new File(dir.getAbsolutePath(), URLDecoder.decode(uri.substring(at + 3), "UTF-8"));
                    if (childFile.isDirectory() ? withDirectories : FileUtils.isAudioPath(childFile.getName())) {
                        listed.add(childFile);
                    }
                }
                if (new HashSet<>(listed).size() > new HashSet<>(Arrays.asList(result)).size()) {
                    result = listed.toArray(new File[0]);
                    break;
                }
                if (!listed.isEmpty()) {
                    break;
                }
            } catch (IllegalArgumentException | UnsupportedEncodingException ignored) {
                // a tree that cannot be read is skipped
            }
        }
        return result;
    }

    /** Adds the audio files of childDir and of every folder below it, deepest folders first. */
    public static void collectFilesRecursive(ArrayList<File> out, File childDir, boolean isTaggingTarget) {
        File[] children = childDir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    collectFilesRecursive(out, child, isTaggingTarget);
                }
            }
        }
        File[] files = listDirectoryEntries(childDir, false);
        if (files != null) {
            Collections.addAll(out, files);
        }
    }

    /** The library files in the folders below folder, sorted by folder then name. */
    public static ArrayList<String> queryFilesUnder(File folder) {
        return EvdafenLibrary.queryFilesUnder(folder);
    }

    /**
     * Deletes the manually added library rows whose files are gone, then keeps the library's
     * distinct folders in collectionHolder.
     */
    public static void purgeMissingFiles() {
        EvdafenLibrary.refreshCache();
        collectionHolder = EvdafenLibrary.cachedPaths;
    }
}
