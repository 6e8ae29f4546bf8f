/*
 * Runs the contextual action bar for multi-selection in a list of files or playlist rows.
 * Subclasses supply the entry behind each list position and the selected count. This class builds
 * the action menu, keeps item visibility in step with the selection, and runs the chosen action
 * over the checked positions. The listView, adapter and activity fields must be set before the
 * mode starts; with no adapter, mode creation is refused. Actions that end the mode clear
 * actionMode, as the destroy callback does.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public abstract class ExplorerMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
    /**
     * Filled by onItemCheckedStateChanged with each reported check change, keyed by list position.
     */
    public final SparseBooleanArray checkedStates;
    public BaseAdapter adapter;
    public ActionMode actionMode;
    public ListView listView;
    /**
     * Select-all toggle state. It is reset for each new action mode and flipped by the select-all
     * action, so a second press unchecks every row.
     */
    public boolean allSelected;
    /**
     * Maps menu ids to Boolean. An id with no entry counts as enabled, so only ids passed to
     * disableMenuItem are turned off, and that must happen before onCreateActionMode builds the
     * menu.
     */
    public final java.util.HashMap menuEnabledMap;
    public Activity activity;

    public ExplorerMultiChoiceListener() {
        this.checkedStates = new SparseBooleanArray();
        this.menuEnabledMap = new HashMap();
    }

    /**
     * Reads the list view's live state, so listView must be set before any call.
     */
    public SparseBooleanArray getCheckedPositions() {
        return this.listView.getCheckedItemPositions();
    }

    public abstract FileEntry getFileInfoAt(int position);

    public abstract ListPosition getPlaylistEntryAt(int position);

    /**
     * Scans keys in ascending position order and returns the lowest position whose value is still
     * true, or -1 when none is. The value check matters because a key can stay with false after
     * its row is unchecked; keys {2:false, 5:true} give 5.
     */
    public final int getFirstCheckedPosition() {
        for (int i = 0;
             i < this.getCheckedPositions().size();
             i++) {
            int pos = this.getCheckedPositions().keyAt(i);
            if (this.getCheckedPositions().get(pos)) {
                return pos;
            }
        }
        return -1;
    }

    public abstract int getSelectedCount();

    public final boolean isMenuItemEnabled(int id) {
        return !this.menuEnabledMap.containsKey(id) || (Boolean) this.menuEnabledMap.get(id);
    }

    public final void disableMenuItem(int id) {
        this.menuEnabledMap.put(id, false);
    }

    /**
     * Dispatches on the ids added in onCreateActionMode. Every path, including an unknown id,
     * returns true, so the click counts as handled.
     */
    public boolean onActionItemClicked(ActionMode mode, android.view.MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case 5001: {
                ListView lv = this.listView;
                this.allSelected = !this.allSelected;
                // Header rows come first, so adapter item k sits at list position headers + k;
                // with 2 headers and 5 items, positions 2 through 6 are toggled.
                int firstPos = lv.getHeaderViewsCount();
                for (int i = firstPos;
                     i < firstPos + this.adapter.getCount();
                     i++) {
                    this.listView.setItemChecked(i, this.allSelected);
                }
                return true;
            }
            case 5002: {
                // Acts only on the lowest checked position; item 5002 is visible only while a
                // single row is selected.
                ListPosition entry = this.getPlaylistEntryAt(this.getFirstCheckedPosition());
                if (entry != null) {
                    // Stores the entry as the shared playback controller's cached next track, then
                    // shows a short message.
                    PlaybackController.getInstance(AppContext.context).cachedNextTrack = entry;
                    AppContext.showMessage(2131887048, false);
                }
                if (this.actionMode != null) {
                    this.actionMode.finish();
                    this.actionMode = null;
                }
                break;
            }
            case 5003: {
                ArrayList paths = new ArrayList<>();
                int i = 0;
                // Despite its name, this is a flag rather than a position: it is 1 until the first
                // non-shareable row shows the toast, then 0.
                int firstPos = 1;
                for (i = 0;
                     i < this.getCheckedPositions().size();
                     i++) {
                    int pos = this.getCheckedPositions().keyAt(i);
                    if (this.getCheckedPositions().get(pos)) {
                        ListPosition entry = this.getPlaylistEntryAt(pos);
                        if (entry != null) {
                            // A playlist row is shared by the path at the entry's index in its
                            // playlist's path list. The playlist class name is logged to
                            // Crashlytics first, so it is on record if that lookup fails.
                            TrackList playlist = entry.playlist;
                            String message = "Playlist=" + playlist.getClass().getName();
                            FirebaseCrashlytics.getInstance().log(message);
                            paths.add(playlist.getPathList()[entry.index]);
                        } else {
                            FileEntry fileInfo = this.getFileInfoAt(pos);
                            // A plain row is shareable when it wraps a file that is not a
                            // directory, or when its path is a URI string.
                            if (fileInfo.file != null && !fileInfo.file.isDirectory() || FileUtils.isUriString(fileInfo.getPath())) {
                                paths.add(this.getFileInfoAt(pos).getPath());
                            } else if (firstPos != 0) {
                                // Warn only once per share action.
                                Toast.makeText(AppContext.context, 2131886361, Toast.LENGTH_LONG).show();
                                firstPos = 0;
                            }
                        }
                    }
                }
                // The list view's context must be an Activity; shareFiles is called even when no
                // path was collected.
                FileUtils.shareFiles((Activity) this.listView.getContext(), paths);
                if (this.actionMode != null) {
                    this.actionMode.finish();
                    this.actionMode = null;
                    return true;
                }
                return true;
            }
            case 5004: {
                try {
                    FileEntry fileInfo = this.getFileInfoAt(this.getFirstCheckedPosition());
                    // Info is offered for a non-directory file or for an entry carrying a playlist
                    // position. The path reaches the dialog fragment under the "targetFilePath"
                    // argument key.
                    if (fileInfo.file != null && !fileInfo.file.isDirectory() || fileInfo.position != null) {
                        FragmentManager fm = ((FragmentActivity) this.listView.getContext()).getSupportFragmentManager();
                        String path = fileInfo.getPath();
                        SongInfoDialogFragment dialogFragment = new SongInfoDialogFragment();
                        Bundle args = new Bundle();
                        args.putString("targetFilePath", path);
                        dialogFragment.setArguments(args);
                        dialogFragment.show(fm, "songInfoDialogFragment");
                        return true;
                    } else {
                        Toast.makeText(AppContext.context, 2131887028, Toast.LENGTH_LONG).show();
                        break;
                    }
                } catch (ClassCastException e) {
                    // Reached when the list view's context is not a FragmentActivity; the click is
                    // treated as handled and nothing is shown.
                    return true;
                }
            }
            case 5005:
            case 5006:
                // Both ids share one flow. A dialog built on the activity field is shown first,
                // then the checked FileEntry list, the clicked item and that dialog are handed to
                // a FileOperationTask on the shared executor.
                AlertDialog.Builder editDialogBuilder = new AlertDialog.Builder(this.activity);
                editDialogBuilder.setMessage(2131886172);
                editDialogBuilder.setPositiveButton(2131886131, new SettingsDialogClickListener(1));
                AlertDialog editingDialog = editDialogBuilder.create();
                editingDialog.show();
                ArrayList<FileEntry> files = new ArrayList<>();
                int i = 0;
                for (i = 0;
                     i < this.getCheckedPositions().size();
                     i++) {
                    int pos = this.getCheckedPositions().keyAt(i);
                    if (this.getCheckedPositions().get(pos)) {
                        files.add(this.getFileInfoAt(pos));
                    }
                }
                AppContext.executor.execute(new FileOperationTask(this, files, (MenuItem) item, (Dialog) editingDialog, 0));
                // The mode is finished right after submission, while the task may still be
                // running.
                if (this.actionMode != null) {
                    this.actionMode.finish();
                    this.actionMode = null;
                }
        }
        return true;
    }

    /**
     * Adds only enabled items. Order values 3, 4 and 100 put select-all and share first and info
     * last. showAsAction 1 is SHOW_AS_ACTION_IF_ROOM and 0 is SHOW_AS_ACTION_NEVER, so items 5002,
     * 5005 and 5006 sit in the overflow menu.
     */
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        if (this.adapter != null) {
            this.actionMode = mode;
            this.allSelected = false;
            if (this.isMenuItemEnabled(5001)) {
                MenuItem selectAllItem = menu.add(0, 5001, 3, AppContext.context.getString(2131886219));
                selectAllItem.setShowAsAction(1);
                selectAllItem.setIcon(2131230971);
            }
            if (this.isMenuItemEnabled(5002)) {
                menu.add(0, 5002, 4, AppContext.context.getString(2131886801)).setShowAsAction(0);
            }
            if (this.isMenuItemEnabled(5005)) {
                menu.add(0, 5005, 4, AppContext.context.getString(2131886303)).setShowAsAction(0);
            }
            if (this.isMenuItemEnabled(5006)) {
                menu.add(0, 5006, 4, AppContext.context.getString(2131886302)).setShowAsAction(0);
            }
            if (this.isMenuItemEnabled(5003)) {
                MenuItem shareMenu = menu.add(0, 5003, 3, AppContext.context.getString(2131887097));
                shareMenu.setIcon(2131230961);
                shareMenu.setShowAsAction(1);
            }
            if (this.isMenuItemEnabled(5004)) {
                MenuItem infoMenu = menu.add(0, 5004, 100, AppContext.context.getString(2131887027));
                infoMenu.setIcon(2131230950);
                infoMenu.setShowAsAction(1);
            }
            return true;
        }
        // Returning false makes the framework abort the action mode.
        ErrorReporter.report("BasicExplorerMultiChoiceListener not initialized!");
        return false;
    }

    public void onDestroyActionMode(ActionMode mode) {
        this.actionMode = null;
    }

    /**
     * Item 5002 is visible only when one row is selected and the changed position has a playlist
     * entry. The first two branches call findItem only for an enabled item, which was added. The
     * last branch null-checks because a disabled item was never added.
     */
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        this.checkedStates.append(position, checked);
        if (this.getSelectedCount() > 1) {
            if (this.isMenuItemEnabled(5002)) {
                mode.getMenu().findItem(5002).setVisible(false);
            }
        } else if (this.isMenuItemEnabled(5002) && this.getPlaylistEntryAt(position) != null) {
            mode.getMenu().findItem(5002).setVisible(true);
        } else {
            MenuItem menuItem = mode.getMenu().findItem(5002);
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
        }
    }

    /**
     * Hides the info item while more than one row is selected, since info acts only on the lowest
     * checked position; it also refreshes the stored mode.
     */
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        this.actionMode = mode;
        if (this.isMenuItemEnabled(5004)) {
            if (this.getSelectedCount() > 1) {
                menu.findItem(5004).setVisible(false);
            } else {
                menu.findItem(5004).setVisible(true);
            }
        }
        return false;
    }
}
