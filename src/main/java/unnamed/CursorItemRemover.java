/*
 * Handles a drag-sort list's remove gesture by deleting that row's track from the owning
 * fragment's playlist. It then refreshes the cursor, the playback state, the queue and the
 * adapter, in that order.
 */
package unnamed;

import android.database.Cursor;

import com.mobeta.android.dslv.DragSortListView;

import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;

public final class CursorItemRemover implements DragSortListView.RemoveListener {
    public final AlbumOrPlaylistSongFragment owner;

    public final Cursor cursor;

    public CursorItemRemover(AlbumOrPlaylistSongFragment owner, Cursor cursor) {
        this.owner = owner;
        this.cursor = cursor;
    }

    @Override
    public final void remove(int i) {
        AlbumOrPlaylistSongFragment albumOrPlaylistSongFragment = this.owner;
        // The row id is read from the list before requery, while the position still points at the
        // removed item.
        PlayListDatabase.removeTracks(albumOrPlaylistSongFragment.targetId, new long[]{albumOrPlaylistSongFragment.listView.getItemIdAtPosition(i)});
        this.cursor.requery();
        albumOrPlaylistSongFragment.resumePlaybackIfSelected();
        albumOrPlaylistSongFragment.onQueueChanged(false);
        albumOrPlaylistSongFragment.adapter.notifyDataSetChanged();
    }
}
