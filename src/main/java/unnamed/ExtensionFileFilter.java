/*
 * A file filter that accepts every directory, and any other file whose lowercased name ends with
 * one of the given extension strings; an empty array accepts only directories.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

public final class ExtensionFileFilter implements FileFilter {
    public final String[] extensions;

    public ExtensionFileFilter(String[] extensions) {
        this.extensions = extensions;
    }

    @Override
    public final boolean accept(File file) {
        boolean match = false;
        if (file.isDirectory()) {
            match = true;
        } else {
            // The fixed locale keeps lowercasing independent of the device language, so extensions
            // must be lowercase to match: "Song.MP3" becomes "song.mp3", which matches ".mp3" but
            // never ".MP3".
            String name = file.getName().toLowerCase(Locale.ENGLISH);
            for (String extension : this.extensions) {
                if (name.endsWith(extension)) {
                    match = true;
                    break;
                }
            }
        }
        return match;
    }
}
