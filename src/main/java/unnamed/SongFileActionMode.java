/*
 * Drives the multi-select action mode of a song file list. It reads checked positions into a list
 * of File objects, builds a menu of pick, add to playlist, album and open in folder, and shows or
 * hides those items by pick mode and selection size. A click either returns the selection to the
 * calling activity, launches the playlist or explorer screen through launchForResult, or opens the
 * album. Subclasses supply the pick-mode flag and how activities are started for a result.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.R;
import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.filer.AudioExplorerMainFragmentActivity;
import jp.ne.telriro.ccice.evdafen.filer.SongListActivity;
import jp.ne.telriro.ccice.evdafen.filer.StandardPlaylistListFragmentActivity;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;

public abstract class SongFileActionMode extends ExplorerMultiChoiceListener {

    /**
     * True when the list was opened to pick songs; in that case only the done item is offered.
     */
    abstract public boolean isInPickMode();

    /**
     * Starts the given intent and expects a result under requestCode; it is called with 1 for
     * playlists and 3 for the explorer.
     */
    abstract public void launchForResult(Intent intent, int requestCode);

    @Override
    public int getSelectedCount() {
        return listView.getCheckedItemCount();
    }

    public Activity getActivity() {
        return activity;
    }

    public Serializable getSerializableSelection() {
        return getSelectedFiles();
    }

    /**
     * Walks every list position and keeps the checked ones in order. A FileEntry contributes its
     * file; any other item is cast to a path String and wrapped in a File, so an item of another
     * type throws ClassCastException.
     */
    public ArrayList getSelectedFiles() {
        getSelectedCount();
        SparseBooleanArray checkedItems = getCheckedPositions();

        ArrayList result = new ArrayList();
        for (int i = 0; i < listView.getCount(); i++) {
            if (checkedItems.get(i) == true) {
                Object o = listView.getItemAtPosition(i);
                if (o instanceof FileEntry) {
                    result.add(((FileEntry) o).file);
                } else {
                    result.add(new File((String) o));
                }
            }
        }
        return result;
    }

    public boolean canAddToPlaylist() {
        return true;
    }

    public boolean isSingleFileSelected() {
        return getSelectedFiles().size() == 1;
    }

    public boolean canOpenInFolder() {
        return getSelectedFiles().size() == 1;
    }

    //**********************************
    // override AbsListView.MultiChoiceModeListener methods:
    // menu item ids: 10001 pick, 10002 add to playlist, 10005 album, 10007 open in folder
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        super.onCreateActionMode(mode, menu);

        MenuItem item;

        // Order values sort the overflow: done is 0, album and open in folder are 1, and add to
        // playlist is 2, so playlist is listed last.
        item = menu.add(0, 10001, 0, AppContext.context.getString(R.string.action_done));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        item = menu.add(0, 10002, 2, AppContext.context.getString(R.string.add_to_playlist_menu_item));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        item = menu.add(0, 10005, 1, AppContext.context.getString(R.string.add_to_album_menu_item));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        item = menu.add(0, 10007, 1, AppContext.context.getString(R.string.open_in_folder_menu_item));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        return true;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position,
            long id, boolean checked) {
        super.onItemCheckedStateChanged(mode, position, id, checked);

        // Album and open in folder act on a single file, so they are hidden once more than one
        // item is checked and otherwise follow pick mode.
        MenuItem openInFolderMenuItem = mode.getMenu().findItem(10007);
        MenuItem addToAlbumMenuItem = mode.getMenu().findItem(10005);
        if (getSelectedCount() > 1) {
            if (addToAlbumMenuItem != null) addToAlbumMenuItem.setVisible(false);
            if (openInFolderMenuItem != null) openInFolderMenuItem.setVisible(false);
        } else {
            if (addToAlbumMenuItem != null) addToAlbumMenuItem.setVisible(!isInPickMode());
            if (openInFolderMenuItem != null) openInFolderMenuItem.setVisible(!isInPickMode());
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // In pick mode only done is shown; otherwise each item follows its can/is check, so one
        // checked file shows album and open in folder.
        if (isInPickMode()) {
            menu.findItem(10001).setVisible(true);
            menu.findItem(10002).setVisible(false);
            menu.findItem(10005).setVisible(false);
            menu.findItem(10007).setVisible(false);
        } else {
            menu.findItem(10001).setVisible(false);
            menu.findItem(10002).setVisible(canAddToPlaylist());
            menu.findItem(10005).setVisible(isSingleFileSelected());
            menu.findItem(10007).setVisible(canOpenInFolder());
        }
        super.onPrepareActionMode(mode, menu);
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        super.onActionItemClicked(mode, item);

        ArrayList array;
        Intent intent;

        switch (item.getItemId()) {
            // Returns the selection under both result keys so either key finds it, then finishes
            // the activity with RESULT_OK.
            case 10001: {
                Serializable song = getSerializableSelection();

                Intent result = new Intent();
                result.putExtra("RESULT_SONG_REQUEST", song);
                result.putExtra("RESULT_FILE_REQUEST", song);
                getActivity().setResult(Activity.RESULT_OK, result);
                getActivity().finish();
                return true;
            }
            case 10007:
                intent = new Intent(this.getActivity(), AudioExplorerMainFragmentActivity.class);
                array = getSelectedFiles();
                // Only a single selection is handled; if the parent folder is missing, a toast is
                // shown and the action mode stays open.
                if (array.size() == 1) {
                    if (!((File) array.get(0)).getParentFile().exists()) {
                        Toast.makeText(AppContext.context, R.string.queue_item_not_in_playlist_failed, Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // The explorer is told the folder to open and the file name to highlight; for
                    // example, /music/a.mp3 gives /music and a.mp3.
                    intent.putExtra("PATH_TO_OPEN", ((File) array.get(0)).getParent());
                    intent.putExtra("FILE_NAME_TO_HIGHLIGHT", ((File) array.get(0)).getName());
                    launchForResult(intent, 3);
                    actionMode.finish();
                    return true;
                }
                break;
            case 10005:
                array = getSelectedFiles();
                if (array.size() == 1) {
                    MyAudioUtil$MediaInfo mediaInfo = MediaUtil.getMediaInfo(getActivity(), ((File) array.get(0)).getAbsolutePath());
                    // Without track metadata the album cannot be found, so only a toast is shown
                    // and the action mode stays open.
                    if (mediaInfo.trackInfo == null) {
                        Toast.makeText(getActivity(), R.string.error_metadata_not_available_confirm_put_unknown, Toast.LENGTH_SHORT).show();
                    } else {
                        SongListActivity.openAlbum(getActivity(), mediaInfo.trackInfo.album, mediaInfo.trackInfo.albumId, null, mediaInfo.trackInfo.audioId, false, false);
                        actionMode.finish();
                    }
                }
                break;

            case 10002: {
                Serializable selection = getSerializableSelection();

                FirebaseCrashlytics.getInstance().log("add to playlist in SongListFileFragment ");

                intent = new Intent();
                // The requestCode extra repeats the code passed to launchForResult below.
                intent.putExtra("requestCode", 1);
                intent.putExtra("SONG_ARRAY_TO_ADD", selection);
                intent.setClass(AppContext.context, StandardPlaylistListFragmentActivity.class);
                launchForResult(intent, 1);
            }
            return true;
        }

        // Every path returns true, including unknown item ids and the multi-file selections that
        // the album and folder cases skip.
        return true;
    }
}
