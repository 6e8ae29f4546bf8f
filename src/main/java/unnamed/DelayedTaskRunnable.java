/*
 * Runs one deferred action chosen by kind. Kind 4 shuts down an executor and waits for it; every
 * other kind opens SongListActivity from the owner held in extra, passing the String in value and
 * the long in delay as the second and third launch arguments, and all of them except kind 2 then
 * finish the owner's action mode. The kind must match the owner's type, or the casts in run throw
 * ClassCastException.
 */
package unnamed;

import android.view.ActionMode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import jp.ne.telriro.ccice.evdafen.filer.SongListActivity;
import jp.ne.telriro.ccice.evdafen.filer.SongListFileFragment;
import jp.ne.telriro.ccice.evdafen.filer.SongSearchActivity;

public final class DelayedTaskRunnable implements Runnable {


    public final int kind;
    public final Object value;
    public final Object extra;
    public final long delay;

    /**
     * Sets kind 4: value holds the executor, extra the TimeUnit, and delay the longest wait for
     * termination.
     */
    public DelayedTaskRunnable(ExecutorService executor, long delay, TimeUnit unit) {
        this.kind = 4;
        this.value = executor;
        this.delay = delay;
        this.extra = unit;
    }

    /**
     * Used for the launching kinds; extra is the owner that supplies the activity context and the
     * action mode to finish.
     */
    public DelayedTaskRunnable(Object object, String value, long delay, int kind) {
        this.kind = kind;
        this.extra = object;
        this.value = value;
        this.delay = delay;
    }



    @Override
    public final void run() {

        int kind = this.kind;
        Object obj = this.value;
        Object extra = this.extra;
        final long timeout = this.delay;

        switch (kind) {

            case 0:
                final AlbumListFragment albumFragment = (AlbumListFragment) extra;
                SongListActivity.launch(albumFragment.getActivity(), ((String) obj), timeout, -1, false, false);
                albumFragment.actionMode.finish();
                break;

            case 1:
                final ArtistSongListFragment artistFragment = (ArtistSongListFragment) extra;
                SongListActivity.launch(artistFragment.getActivity(), ((String) obj), timeout, -1, false, false);
                artistFragment.actionMode.finish();
                break;

            case 2:
                final AlbumOrPlaylistSongFragment openerFragment = (AlbumOrPlaylistSongFragment) extra;
                SongListActivity.launch(openerFragment.getActivity(), ((String) obj), timeout, -1, false, false);
                break;

            case 3:
                final SongListFileFragment selectionFragment = (SongListFileFragment) extra;
                SongListActivity.launch(selectionFragment.getActivity(), ((String) obj), timeout, -1, false, false);
                selectionFragment.actionModeCallback.actionMode.finish();
                break;

            case 4:
                final ExecutorService executor = (ExecutorService) obj;
                try {
                    // shutdown lets queued tasks finish but accepts no new ones; the wait ends
                    // after delay units or on interruption, which is not rethrown.
                    executor.shutdown();
                    executor.awaitTermination(timeout, (TimeUnit)extra);
                } catch (InterruptedException e) {
                }
                break;

            case 5:

                final SongListFileFragment fileFragment = (SongListFileFragment) extra;
                SongListActivity.launch(fileFragment.getActivity(), ((String) obj), timeout, -1,false,false);
                ActionMode actionMode = fileFragment.actionModeCallback.actionMode;
                // Only this case tolerates a missing action mode; the others call finish directly.
                if (actionMode != null) {
                    actionMode.finish();
                }
                break;

            default:

                // Any kind not listed above lands here, so extra must be a SongSearchActivity,
                // used directly as the context.
                final SongSearchActivity activity = (SongSearchActivity) extra;
                SongListActivity.launch(activity, ((String) obj), timeout, -1, false, false);
                activity.actionMode.finish();
                break;
        }
    }
}
