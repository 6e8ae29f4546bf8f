package unnamed;

import android.os.Environment;

/**
 * How the playlist tables store a file path: under the shared storage root the root is replaced by
 * "<ap_internal>/" (the token backups use too), so a list survives a change of the root's path.
 */
public final class ConstantsHolder {
    public static final String INTERNAL_TOKEN = "<ap_internal>/";

    public static String encodeStoredPath(String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        if (path != null && path.startsWith(root)) {
            return INTERNAL_TOKEN + path.substring(root.length());
        }
        return path;
    }

    public static String decodeStoredPath(String stored) {
        if (stored != null && stored.startsWith(INTERNAL_TOKEN)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + stored.substring(INTERNAL_TOKEN.length());
        }
        return stored;
    }
}
