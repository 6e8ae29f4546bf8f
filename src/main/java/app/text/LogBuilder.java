package app.text;

import java.io.File;

/**
 * Which exported files get the source's tags.
 */
public final class LogBuilder {
    private LogBuilder() {
    }

    /** A written, non-empty file; TagLib decides by its contents whether it can hold tags. */
    public static boolean isTaggable(String path) {
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
