package unnamed;

/**
 * An activity hosting the folder list that follows its back stack of folders.
 */
public interface BackStackListener {
    void onBackStackChanged();
}
