/*
 * Lists playlists from a cursor that refreshCursor obtains through AudioLibrary.queryPlaylists,
 * caching the name, id and member-count column indices. getCount, getItem and getItemId read that
 * cursor by moving it to the requested row, and bindItem shows each row's name and member count.
 * The cursor stays null, and the list empty, until refreshCursor has returned one.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.filer.CommonSongListAdapter;

public final class PlaylistAdapter extends BaseSongListAdapter {
    public Cursor playlistCursor;
    /**
     * Index of playlist_member_count, or -1 when the cursor lacks that column, in which case items
     * keep the default count.
     */
    public int countColumn;
    public Context fragmentManager;
    public int idColumn;
    public int nameColumn;
    /**
     * The value -1 means no selection, so isSelected is false for every row.
     */
    public long selectedItemId;

    public PlaylistAdapter(Context context, Cursor cursor, CommonSongListAdapter.ListMode commonSongListAdapter$ListMode) {
        super(context, cursor, commonSongListAdapter$ListMode);
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, int i) {
        PlaylistItem playlistItem = (PlaylistItem) getItem(i);
        viewHolder.titleView.setText(playlistItem.name);
        // For example, count 12 shows "12 " followed by the title_playlist_songs string.
        viewHolder.detailView.setText(String.format("%d %s", Integer.valueOf(playlistItem.count), AppContext.context.getString(R.string.title_playlist_songs)));
    }

    @Override
    public final int getCount() {
        Cursor playlistCursor = this.playlistCursor;
        if (playlistCursor == null) {
            return 0;
        }
        return playlistCursor.getCount();
    }

    @Override
    public final Object getItem(int i) {
        // getItem and getItemId both move the shared cursor, so they lock on the adapter to keep a
        // row move and its reads together.
        synchronized (this) {
            if (this.playlistCursor != null) {
                this.playlistCursor.moveToPosition(i);
                PlaylistItem playlistItem = new PlaylistItem();
                playlistItem.name = this.playlistCursor.getString(this.nameColumn);
                int i2 = this.countColumn;
                if (i2 >= 0) {
                    playlistItem.count = this.playlistCursor.getInt(i2);
                }
                return playlistItem;
            }
            return null;
        }
    }

    @Override
    public final long getItemId(int i) {
        synchronized (this) {
            if (this.playlistCursor != null) {
                this.playlistCursor.moveToPosition(i);
                return this.playlistCursor.getLong(this.idColumn);
            }
            return 0L;
        }
    }

    @Override
    public final boolean isSelected(int i) {
        long j = this.selectedItemId;
        return j != -1 && j == getItemId(i);
    }

    public final void refreshCursor() {
        // The old cursor is closed only after the swap, and only when the query returned a
        // different cursor. A null result empties the list, while the base cursor field keeps its
        // earlier value.
        Cursor oldCursor = this.playlistCursor;
        Cursor queryPlaylists = AudioLibrary.getInstance(this.fragmentManager).queryPlaylists(null, true, true);
        this.playlistCursor = queryPlaylists;
        if (queryPlaylists != null) {
            this.nameColumn = queryPlaylists.getColumnIndex("name");
            this.idColumn = this.playlistCursor.getColumnIndex("_id");
            this.countColumn = this.playlistCursor.getColumnIndex("playlist_member_count");
            this.cursor = this.playlistCursor;
        }
        if (oldCursor != null && oldCursor != queryPlaylists) {
            oldCursor.close();
        }
        notifyDataSetChanged();
    }
}
