package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Path helpers of the folder list's move: where a file lands and whether a move touches a path.
 */
public final class FileMoveUtil {
    /**
     * True for a path on the shared storage, which the file system moves in one step.
     */
    public static boolean isExternalStorage(String path) {
        return path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
    }

    /**
     * Where file lands when the folder from (file itself, or a folder holding it) moves into to.
     */
    public static File relocate(File file, File from, File to) {
        String base = from.getParent() == null ? from.getAbsolutePath() : from.getParent();
        return new File(to, file.getAbsolutePath().substring(base.length()));
    }

    /**
     * True when one of paths is one of files or lies in one of them.
     */
    public static boolean containsAny(File[] files, String[] paths) {
        for (File file : files) {
            String prefix = file.getAbsolutePath();
            for (String path : paths) {
                if (path != null && (path.equals(prefix) || path.startsWith(prefix + "/"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
