package unnamed;

import java.io.File;
import java.util.Comparator;

/** Comparators told apart by kind. Kind 8 (FileUtils.sortFiles): files by name, ignoring case. */
public final class FileComparator implements Comparator<Object> {
    public final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return ((File) first).getName().compareToIgnoreCase(((File) second).getName());
    }
}
