/*
 * Accepts a directory only when constructed with acceptDirectories true, and any other file only
 * when FileUtils.isAudioPath returns true for its bare name.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.ExecutorService;

public final class AudioFileFilter implements FileFilter {
    public final boolean acceptDirectories;

    public AudioFileFilter(boolean acceptDirectories) {
        this.acceptDirectories = acceptDirectories;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        if (file.isDirectory()) {
            return this.acceptDirectories;
        }
        ExecutorService executor = AppContext.executor;
        return FileUtils.isAudioPath(file.getName());
    }
}
