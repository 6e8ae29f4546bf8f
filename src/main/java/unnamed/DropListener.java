package unnamed;

import android.database.Cursor;
import android.widget.BaseAdapter;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;

/**
 * Drop of a dragged row: in a playlist (owner AlbumOrPlaylistSongFragment, data its cursor) the
 * track's play_order moves; in the favourite folders (owner the entry list, data its adapter) the
 * entry moves and the list order is stored.
 */
public final class DropListener implements DragSortListView.DropListener {
    public final Object owner;
    public final Object data;

    public DropListener(Object owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void drop(int from, int to) {
        if (from == to) {
            return;
        }
        if (owner instanceof AlbumOrPlaylistSongFragment) {
            AlbumOrPlaylistSongFragment fragment = (AlbumOrPlaylistSongFragment) owner;
            PlayListDatabase.movePlaylistTrack(from + 1, to + 1, fragment.targetId);
            ((Cursor) data).requery();
            fragment.resumePlaybackIfSelected();
            fragment.onQueueChanged(false);
            fragment.adapter.notifyDataSetChanged();
            return;
        }
        ArrayList entries = (ArrayList) owner;
        entries.add(to, entries.remove(from));
        for (int i = 0; i < entries.size(); i++) {
            ((DirEntry) entries.get(i)).sortOrder = i;
        }
        FavoriteDirStore.updateFavoriteDirs(entries);
        ((BaseAdapter) data).notifyDataSetChanged();
    }
}
