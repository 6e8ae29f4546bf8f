/*
 * Gives explorer lists a shared selection action bar with select all, play next, share and file
 * info. Each of these items can be switched off with setItemEnabled before the mode is created.
 * Subclasses supply the adapter, the list and the count of selected items, and map list positions
 * to ExplorerItem or DataHolder. Checked positions are always read fresh from the ListView. The
 * adapter must be set before the mode starts, or onCreateActionMode throws.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.app.Activity;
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

import ads.client.DataHolder;
import playlist.PlaylistEntry;
import app.ui.widgets.FileInfoDialogFragment;
import app.net.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

public abstract class BasicExplorerMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
	public BaseAdapter adapter;
	public SparseBooleanArray checkedStates = new SparseBooleanArray();
	/**
	 * Keyed by the menu item ids used below, 5001 to 5004. It must be filled before
	 * onCreateActionMode, because that is where the items are added.
	 */
	public HashMap<Integer, Boolean> enabledStates = new HashMap<Integer, Boolean>();
	public ListView listView;
	public ActionMode actionMode;
	/**
	 * Flips on each select-all click and resets to false when a mode is created.
	 */
	public boolean allSelected;

	public abstract ExplorerItem getExplorerItem(int pos);
	public abstract DataHolder getAudioItem(int pos);

	public static class ExplorerItem {
		public File file;
		public DataHolder audioItem;

		/**
		 * Prefers the audio item's lookup string over the file path, and gives "" when neither is
		 * set.
		 */
		public String getPath() {
			if (audioItem != null) {
				return audioItem.lookupString();
			} else if (file != null) {
				return file.getAbsolutePath();
			} else {
				return "";
			}
		}
	}

	public abstract int getSelectedCount();

	public void clearActionMode() {
		if (actionMode != null) {
			actionMode.finish();
			actionMode = null;
		}
	}

	public SparseBooleanArray getCheckedPositions() {
		return listView.getCheckedItemPositions();
	}

	/**
	 * A SparseBooleanArray can keep unchecked positions as false, so each value is tested. Keys
	 * are ascending, so this returns the lowest checked position, or -1 if none. For {2:false,
	 * 5:true} it returns 5.
	 */
	public final int getFirstCheckedPosition() {
		for (int i = 0; i < getCheckedPositions().size(); i++) {
			int key = getCheckedPositions().keyAt(i);
			if (getCheckedPositions().get(key)) {
				return key;
			}
		}
		return -1;
	}

	// Menu items without an explicit state are enabled
	public boolean isItemEnabled(int pos) {
		return !enabledStates.containsKey(pos) || enabledStates.get(pos).booleanValue();
	}

	public void setItemEnabled(int pos, boolean value) {
		enabledStates.put(pos, value);
	}

    @Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
			case 5001: {
				ListView listView = BasicExplorerMultiChoiceListener.this.listView;
				allSelected = !allSelected;
				boolean select = allSelected;
				// ListView positions include header views. With 2 headers and 10 items, positions
				// 2 to 11 are toggled.
				for (int i = 0 + listView.getHeaderViewsCount(); i < adapter.getCount() + listView.getHeaderViewsCount(); i++) {
					listView.setItemChecked(i, select);
				}
				break;
			}
			case 5002:
				// With nothing checked, getAudioItem receives -1.
				DataHolder item1 = getAudioItem(getFirstCheckedPosition());
				if (item1 != null) {
					EvdafenPlayer.getInstance().cachedNextItem = item1;
					App.showThrottledToast(2131821325, false);
				}
				clearActionMode();
				break;
			case 5003:
				boolean firstNoExist = true;
				ArrayList<String> paths = new ArrayList<String> ();
				// An audio item adds the path at index flags of its entry's paths. A plain
				// non-directory file adds its own path. Anything else shows the not-supported
				// toast, but only once per click.
				for (int i = 0; i < getCheckedPositions().size(); i++) {
					int key = getCheckedPositions().keyAt(i);
					if (getCheckedPositions().get(key)) {
						DataHolder audioItem = getAudioItem(key);
						if (audioItem != null) {
							PlaylistEntry audioItem1 = (PlaylistEntry)audioItem.data;
							paths.add(audioItem1.getPaths()[audioItem.flags]);
						} else {
							if (getExplorerItem(key) != null && getExplorerItem(key).file != null && !getExplorerItem(key).file.isDirectory()) {
								paths.add(getExplorerItem(key).getPath());
							} else {
								if (firstNoExist) {
									Toast.makeText(App.getAppContext(), R.string.share_not_supported, Toast.LENGTH_LONG).show();
									firstNoExist = false;
								}
							}
						}
					}
				}
				// Shares whatever was collected, even an empty list; the list's context must be an
				// Activity.
				DisplayUtil.sharePaths((Activity)listView.getContext(), paths);
				clearActionMode();
				break;
			case 5004:
				try {
					// Info uses only the first checked item and needs a file that is not a
					// directory, or an audio item.
					ExplorerItem item2 = getExplorerItem(getFirstCheckedPosition());
					if (item2 != null && (item2.file != null && !item2.file.isDirectory() ||
							item2.audioItem != null)) {
						// If the context is not a FragmentActivity, this cast throws, the catch
						// below absorbs it and the click does nothing.
						FragmentManager fm = ((FragmentActivity)listView.getContext()).getSupportFragmentManager();
						String targetFilePath = item2.getPath();
						FileInfoDialogFragment fileInfoDialogFragment = new FileInfoDialogFragment();
						Bundle bundle = new Bundle();
						bundle.putString("targetFilePath", targetFilePath);
						fileInfoDialogFragment.setArguments(bundle);
						fileInfoDialogFragment.show(fm, "songInfoDialogFragment");
					} else {
						Toast.makeText(App.getAppContext(), R.string.info_is_not_supported_item, Toast.LENGTH_LONG).show();
					}
				} catch (ClassCastException ex) {
				}
				break;
		}
		return true;
	}

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    	if (adapter == null) throw new RuntimeException("BasicExplorerMultiChoiceListener not initialized!");

    	actionMode = mode;
		allSelected = false;
		if (isItemEnabled(5001)) {
			MenuItem selectItem = menu.add(0, 5001, 3, App.getAppContext().getString(R.string.select_all));
			selectItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			selectItem.setIcon(R.drawable.select_all_icon);
		}
		if (isItemEnabled(5002)) {
			MenuItem playNextItem = menu.add(0, 5002, 4, App.getAppContext().getString(R.string.play_next));
			playNextItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		}
		if (isItemEnabled(5003)) {
			MenuItem shareItem = menu.add(0, 5003, 3, App.getAppContext().getString(R.string.share));
			shareItem.setIcon(R.drawable.share_icon);
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		if (isItemEnabled(5004)) {
			MenuItem songInfoItem = menu.add(0, 5004, 100, App.getAppContext().getString(R.string.info));
			songInfoItem.setIcon(R.drawable.info_icon);
			songInfoItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return true;
    }

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		actionMode = null;
	}

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
		checkedStates.append(position, checked);

		// findItem returns an item only if it was added, hence the enabled checks.
		if (getSelectedCount() > 1) {
			if (isItemEnabled(5002)) mode.getMenu().findItem(5002).setVisible(false);
		} else {
			// On a check this uses the changed row; on an uncheck it uses the row still checked.
			// Unchecking 4 while 2 stays checked tests 2.
			int pos = checked ? position : getFirstCheckedPosition();
			if (isItemEnabled(5002) && pos >= 0 && getAudioItem(pos) != null) {
				mode.getMenu().findItem(5002).setVisible(true);
			} else {
				MenuItem playNextItem = mode.getMenu().findItem(5002);
				if (playNextItem != null)playNextItem.setVisible(false);
			}
		}
    }

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		actionMode = mode;

		if (isItemEnabled(5004)) {
			// Info is hidden whenever more than one item is selected.
			if (getSelectedCount() > 1) {
				menu.findItem(5004).setVisible(false);
			} else {
				menu.findItem(5004).setVisible(true);
			}
		}
		return false;
	}
}
