package unnamed;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Holds a shared MD5 digest, or null when MD5 is not available.
 */
public abstract class Md5Utils {
    
    /**
     * The tag is taken from Md5Hasher, not from this class.
     */
    public static final String TAG = Md5Hasher.class.getSimpleName();
    
    public static final MessageDigest MD5;
    
    static {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.isLoggable(TAG, Log.DEBUG);
            digest = null;
        }
        // Assigned after the try so the final field is set exactly once on both paths. Callers
        // must expect null.
        MD5 = digest;
    }
    
}
