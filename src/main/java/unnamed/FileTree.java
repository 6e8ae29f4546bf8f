package unnamed;

import java.io.File;
import java.io.IOException;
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
            if (child.isDirectory() && (followLinks || !isLink(child))) {
                addDirectory(child);
            } else {
                files.add(child.getAbsolutePath());
            }
        }
    }

    /**
     * A folder is a link when its canonical path differs from its path under its resolved parent
     * (java.nio.file is API 26, minSdk is 21). A path that cannot be resolved counts as a link.
     */
    private static boolean isLink(File file) {
        try {
            File parent = file.getParentFile();
            File resolved = parent == null ? file : new File(parent.getCanonicalFile(), file.getName());
            return !resolved.getCanonicalFile().equals(resolved.getAbsoluteFile());
        } catch (IOException e) {
            return true;
        }
    }
}
