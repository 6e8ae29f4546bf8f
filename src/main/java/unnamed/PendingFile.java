/*
 * Mutable holder pairing a File with an int retry count; it has no behaviour of its own.
 */
package unnamed;

import java.io.File;

public final class PendingFile {
    public File file;
    public int retries;
}
