package unnamed;

import android.util.Pair;

import java.io.File;

/** Static helpers: how a path is reached by the storage-access code. */
public final class WindowUtils {

    /** True when the path is written through the file system, without a document tree. */
    public static boolean isDirectlyAccessible(String path) {
        return FileUtils.canWriteTo(new File(path));
    }

    /** True when both paths lie under the same granted document tree. */
    public static boolean isSameStorage(String path, String otherPath) {
        Pair<?, String> tree = FileUtils.getTreeUriAndRoot(new File(path));
        Pair<?, String> otherTree = FileUtils.getTreeUriAndRoot(new File(otherPath));
        return tree != null && otherTree != null && tree.second.equals(otherTree.second);
    }
}
