package unnamed;

import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;

/**
 * Multi-select of the playlist list: 1 renames the one checked playlist, 2 deletes the checked ones
 * after asking (DialogClickHandler kind 16), 3 exports them (the backup or M3U8 choice).
 */
public final class PlaylistFragmentHolder extends ExplorerMultiChoiceListener {
    public final PlaylistFragment fragment;

    public PlaylistFragmentHolder(PlaylistFragment fragment) {
        this.fragment = fragment;
        for (int id = 5002; id <= 5006; id++) {
            disableMenuItem(id);
        }
    }

    @Override
    public final FileEntry getFileInfoAt(int position) {
        return null;
    }

    @Override
    public final ListPosition getPlaylistEntryAt(int position) {
        return null;
    }

    @Override
    public final int getSelectedCount() {
        return listView.getCheckedItemCount();
    }

    public final ArrayList getCheckedPlaylists() {
        ArrayList playlists = new ArrayList();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                int position = checked.keyAt(i);
                PlaylistItem item = (PlaylistItem) listView.getItemAtPosition(position);
                playlists.add(new StandardPlayList(listView.getItemIdAtPosition(position), activity, item.name));
            }
        }
        return playlists;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        super.onCreateActionMode(mode, menu);
        menu.add(0, 1, 1, R.string.rename).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 2, 2, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(0, 3, 3, R.string.export).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        menu.findItem(1).setVisible(getSelectedCount() == 1);
        return super.onPrepareActionMode(mode, menu);
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        ArrayList playlists = getCheckedPlaylists();
        switch (item.getItemId()) {
            case 1: {
                StandardPlayList playlist = (StandardPlayList) playlists.get(0);
                FileUtils.showInputDialog(activity, activity.getString(R.string.rename), null, name -> {
                    PlayListDatabase.updatePlaylistInfo(name, playlist.getListId(), -1);
                    fragment.adapter.refreshCursor();
                }, playlist.getDisplayName());
                break;
            }
            case 2:
                new AlertDialog.Builder(activity).setMessage(R.string.delete)
                        .setPositiveButton(android.R.string.ok, new DialogClickHandler(16, this, playlists))
                        .setNegativeButton(android.R.string.cancel, null).show();
                break;
            case 3:
                fragment.showPlaylistChooser(playlists);
                break;
            default:
                return super.onActionItemClicked(mode, item);
        }
        mode.finish();
        return true;
    }
}
