/*
 * Runnable that, when run, asks the adapter of the callback's fragment to refresh its cursor.
 */
package unnamed;

public final class DelayedTask implements Runnable {

    public final int index;

    public final PlaylistImportCallback callback;

    public DelayedTask(PlaylistImportCallback bookmarkListDialogFragment2, int i) {
        index = i;
        callback = bookmarkListDialogFragment2;
    }

    @Override
    public final void run() {
        // Index 0 and every other index take the same action, so index does not change what run
        // does.
        switch(index){
            default:
                callback.fragment.adapter.refreshCursor();
                break;
            case 0:
                callback.fragment.adapter.refreshCursor();
                break;

        }
    }
}
