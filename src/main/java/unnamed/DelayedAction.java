package unnamed;

import java.util.ArrayList;

/**
 * Background step of a list, chosen by kind: 5 loads the artists (target an
 * ArtistSongListFragment, arg its AudioLibrary) and then shows them on the UI thread
 * (ClassRunnable kind 3).
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DelayedAction(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        if (kind == 5) {
            ArtistSongListFragment fragment = (ArtistSongListFragment) target;
            ArrayList artists = ((AudioLibrary) arg).loadAlbums();
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.getActivity().runOnUiThread(() -> {
                fragment.songs.clear();
                fragment.songs.addAll(artists);
                new ClassRunnable(3, this).run();
            });
        }
    }
}
