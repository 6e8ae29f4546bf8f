/*
 * Connects the song search list to the shared SongFileActionMode multi-select flow. The getters
 * read checked rows from the search activity's ListView and resolve them through the activity's
 * getListPosition or the search adapter's typed getters. While the action mode is open it is
 * stored on the activity, and it is cleared on destroy. getSerializableSelection and
 * getSelectedFiles walk every merged-cursor row and keep only the checked ones, so results come
 * out in list order.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.mark.RawMark;

import unnamed.AudioLibrary;
import unnamed.FileSelection;
import unnamed.ListPosition;
import unnamed.SongFileActionMode;

public final class SongSearchActionModeCallback extends SongFileActionMode {
    /**
     * Source of the ListView, adapter and row positions. getActivity and launchForResult use the
     * inherited activity field instead.
     */
    public final SongSearchActivity activity2;

    public SongSearchActionModeCallback(SongSearchActivity activity) {
        this.activity2 = activity;
    }

    @Override
    public final int getSelectedCount() {
        return activity2.listView.getCheckedItemCount();
    }

    @Override
    public final SparseBooleanArray getCheckedPositions() {
        return activity2.listView.getCheckedItemPositions();
    }

    @Override
    public final FileSelection getFileInfoAt(int position) {
        // Only the list position is filled in; the other FileSelection fields are left as
        // constructed.
        FileSelection fi = new FileSelection();
        fi.position = activity2.getListPosition(position);
        return fi;
    }

    @Override
    public final ListPosition getPlaylistEntryAt(int position) {
        // The row is turned into its track list and index by the activity, the same lookup used
        // when a search result is tapped.
        ListPosition lp = activity2.getListPosition(position);
        return lp;
    }

    @Override
    public final Activity getActivity() {
        return activity;
    }

    @Override
    public final Serializable getSerializableSelection() {
        final SongSearchActivity activity = activity2;
        activity.listView.getCheckedItemCount();
        SparseBooleanArray sparseBooleanArray = activity.listView.getCheckedItemPositions();
        SelectedSongInfos s = new SelectedSongInfos();
        final SongSearchAdapter adapter = activity.searchAdapter;
        // Loops over every row in the merged cursor and tests each one against the checked array.
        // Unchecked positions read as false, so each checked row is added once, in list order.
        for (int i = 0; i < adapter.cursor2.getCount(); i++) {
            if (sparseBooleanArray.get(i)) {
                // The row kind decides what is added. Albums go in as AlbumInfo and artists as all
                // their albums; titles, file entries and marks go in as files.
                final SongSearchActivity.ItemType itemType = adapter.getItemType(i);
                final AudioLibrary audioLibrary = AudioLibrary.getInstance(activity.getApplicationContext());
                switch (itemType) {
                    case Album:
                        final AlbumInfo albumInfo = adapter.getAlbumInfo(i);
                        s.albumList.add(albumInfo);
                        break;
                    case Artist:
                        final String artistName = adapter.getArtist(i);
                        ArrayList<AlbumInfo> albumList;
                        // As in the tap handler's pick mode, "Various Artists" expands to every
                        // album in the library.
                        if (artistName.equals("Various Artists")) {
                            albumList = audioLibrary.getAlbums();
                        } else {
                            albumList = audioLibrary.getAlbumsByArtist(artistName);
                        }
                        s.albumList.addAll(albumList);
                        break;
                    case Title:
                    case FileFolder:
                        final String filePath = adapter.getFilePath(i);
                        s.fileList.add(new File(filePath));
                        break;
                    case Mark:
                        // Marks are read from the cursor's current row, so the merged cursor must
                        // be on row i first.
                        adapter.cursor2.moveToPosition(i);
                        final RawMark mark = MarkStore.readRawMark(adapter.cursor2);
                        s.fileList.add(new File(mark.filePath));
                        break;
                }
            }
        }
        return s;
    }

    /**
     * Returns only checked title and file rows as Files. Checked album, artist and mark rows are
     * left out, unlike in getSerializableSelection.
     */
    @Override
    public final ArrayList<File> getSelectedFiles() {
        final SongSearchActivity activity = activity2;
        SparseBooleanArray sparseBooleanArray = activity.listView.getCheckedItemPositions();
        ArrayList<File> selectedFiles = new ArrayList<File>();
        final SongSearchAdapter adapter = activity.searchAdapter;
        for (int i = 0; i < adapter.cursor2.getCount(); i++) {
            if (sparseBooleanArray.get(i)) {
                SongSearchActivity.ItemType itemType = adapter.getItemType(i);
                AudioLibrary.getInstance(activity.getApplicationContext());
                switch (itemType) {
                    case FileFolder:
                    case Title:
                        String path = adapter.getFilePath(i);
                        selectedFiles.add(new File(path));
                        break;
                }
            }
        }
        return selectedFiles;
    }

    @Override
    public final boolean isInPickMode() {
        // This is the same static check the tap handler uses, and it gives false when no main
        // activity instance exists.
        return AudioExplorerMainFragmentActivity.instance != null && AudioExplorerMainFragmentActivity.instance.pickMode;
    }

    @Override
    public final void launchForResult(Intent intent, int resultCode) {
        activity.startActivityForResult(intent, resultCode);
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The superclass sets up first, then the mode is stored on the activity. Returning true
        // lets the action mode start.
        super.onCreateActionMode(mode, menu);
        activity2.actionMode = mode;
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Both the inherited actionMode field and the activity's copy are cleared, so neither
        // keeps a finished mode.
        actionMode = null;
        activity2.actionMode = null;
        activity2.listView.getCheckedItemCount();
        activity2.listView.getCheckedItemPositions();
    }

    @Override
    public final void onItemCheckedStateChanged(ActionMode mode, int position, long id,
                                          boolean checked) {
        super.onItemCheckedStateChanged(mode, position, id, checked);
        activity2.listView.getCheckedItemCount();
    }


    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The mode is stored again on each prepare. Returning true reports the menu as possibly
        // updated.
        super.onPrepareActionMode(mode, menu);
        activity2.actionMode = mode;
        return true;
    }
}
