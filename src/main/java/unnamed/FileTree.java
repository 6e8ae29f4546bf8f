package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * The paths of the files and folders under folders, collected by addDirectory (folders before
 * what they hold).
 */
public final class FileTree {
    public final boolean includeHidden;
    public final boolean followLinks;
    public final ArrayList files = new ArrayList();
    public final ArrayList directories = new ArrayList();

    public FileTree(boolean includeHidden, boolean followLinks) {
        this.includeHidden = includeHidden;
        this.followLinks = followLinks;
    }

    public final void addDirectory(File dir) {
        directories.add(dir.getAbsolutePath());
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (!includeHidden && child.isHidden()) {
                continue;
            }
            if (child.isDirectory()) {
                addDirectory(child);
            } else {
                files.add(child.getAbsolutePath());
            }
        }
    }
}
