/*
 * Drives the contextual action bar of a multi-select list. It adds five menu entries and keeps
 * entries 1 and 4 visible only when the current selection suits them. It runs the chosen action on
 * the checked items. getCheckedItems maps the ListView's checked positions to adapter items and
 * supplies the selection for the actions and for the visibility check. The owning activity's
 * actionMode field holds the mode while it is active and is cleared on destroy.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.ExportProgressActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class ExportActionModeCallback implements AbsListView.MultiChoiceModeListener
{

	public final ExportProgressActivity activity;

	public final ListView listView;

	public ExportActionModeCallback(ExportProgressActivity activity, ListView listView)
	{
		this.activity = activity;
		this.listView = listView;
	}

	/**
	 * Walks adapter indexes 0 to count-1 and collects the checked items in adapter order. It looks
	 * up each index directly, with no header-view offset.
	 */
	public final ArrayList getCheckedItems()
	{
		ListView listview = listView;
		listview.getCheckedItemCount();
		SparseBooleanArray checkedPositions = listview.getCheckedItemPositions();
		ArrayList histories = new ArrayList();
		for(int i = 0; i < activity.adapter.getCount(); i++)
		{
			// SparseBooleanArray.get returns false for positions it never recorded, so unchecked
			// and absent positions are both skipped.
			if(checkedPositions.get(i))
			{
				histories.add(activity.adapter.getItem(i));
			}
		}

		return histories;
	}

	@Override
	public final boolean onActionItemClicked(ActionMode actionmode, MenuItem menuitem)
	{
		switch(menuitem.getItemId())
		{
		default:
			break;

		case 1: // '\001'
			// Taken before the dialog opens, so the confirm handler acts on the items checked at
			// that moment.
			final ArrayList selection = getCheckedItems();
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			builder.setTitle(2131886404);
			builder.setMessage(2131886321);
			builder.setPositiveButton(2131886774, new DialogClickHandler(7, this, selection));
			builder.setNegativeButton(2131886094, null);
			Dialog dialog = builder.create();
			dialog.setOnDismissListener(new ActionCallback(3, this));
			dialog.show();
			break;

		case 2: // '\002'
			ArrayList selected = getCheckedItems();
			ArrayList paths = new ArrayList();
			Iterator iterator = selected.iterator();
			boolean hasUnfinished = false;
			do
			{
				if(!iterator.hasNext())
				{
					break;
				}
				FileItem item = (FileItem)iterator.next();
				// Only normalized items contribute, each with every path in its labels array, so
				// one item can add several files.
				if(item.normalized)
				{
					String files[] = item.labels;
					int count = files.length;
					for(int n = 0; n < count; n++)
					{
						String file = files[n];
						paths.add(file);
					}

				} else
				{
					hasUnfinished = true;
				}
			} while(true);
			// Unfinished items produce a toast but do not stop the other items from being shared.
			if(hasUnfinished)
			{
				Toast.makeText(AppContext.context, 2131886780, 0).show();
			}
			// Sharing is skipped when no selected item was normalized.
			if(paths.size() > 0)
			{
				int mode = ExportProgressActivity.mode;
				FileUtils.shareFiles(activity, paths);
			}
			break;

		case 3: // '\003'
			ListView listview = listView;
			// select all unless everything is already checked
			boolean check = listview.getCheckedItemCount() < activity.adapter.getCount();
			// Positions are shifted by the header count so header rows are never toggled; with 2
			// headers and 5 items it covers positions 2 to 6.
			for(int position = listview.getHeaderViewsCount(); position < activity.adapter.getCount() + listview.getHeaderViewsCount(); position++)
			{
				listview.setItemChecked(position, check);
			}

			break;

		case 4: // '\004'
			int mode = ExportProgressActivity.mode;
			// Reads the first checked item; once selection changes, this entry is shown only for
			// exactly one normalized item.
			activity.openItem((FileItem)getCheckedItems().get(0));
			break;

		case 5: // '\005'
			LinkedList log = PlaybackController.prepareLog;
			PlaybackController controller = PlaybackController.getInstance(AppContext.context);
			// Playback is paused and speed, pitch and vocal remover are reset before the new track
			// starts.
			controller.pausePlayback();
			controller.setPlaybackSpeed(1.0D, true);
			controller.setPitch(0.0F);
			controller.setVocalRemover(false);
			String path = ((FileItem)getCheckedItems().get(0)).labels[0];
			// The list comes from the folder of the first checked item's first file, and that
			// file's index in it picks the starting track.
			TrackList trackList = MediaItemFactory.createTrackList(AppContext.context, 2, (new File(path)).getParent(), -1L);
			int index = trackList.indexOf(path);
			// A second list for the same folder is built for playback, and the index found in the
			// first list is applied to it.
			controller.playTrackSynced(MediaItemFactory.createTrackList(PlaybackController.appContext, 2, (new File(path)).getParent(), -1L), index, null, true, true);
			Intent intent = new Intent(activity, EvdafenPlayerMainActivity.class);
			intent.setFlags(0x4000000);
			activity.startActivity(intent);
			break;
		}
		// Returns true for every id, including unknown ones, so each click counts as handled.
		return true;
	}

	@Override
	public final boolean onCreateActionMode(ActionMode actionmode, Menu menu)
	{
		activity.actionMode = actionmode;
		// Ids 1 and 5 use setShowAsAction(0) and so stay in the overflow menu; ids 2 to 4 carry
		// icons.
		menu.add(0, 1, 1, activity.getString(2131886295)).setShowAsAction(0);
		menu.add(0, 2, 0, activity.getString(2131887097)).setIcon(2131230961);
		menu.add(0, 3, 0, activity.getString(2131886219)).setIcon(2131230971);
		menu.add(0, 4, 0, activity.getString(2131886782)).setIcon(2131230944);
		menu.add(0, 5, 0, activity.getString(2131886805)).setShowAsAction(0);
		return true;
	}

	@Override
	public final void onDestroyActionMode(ActionMode actionmode)
	{
		activity.actionMode = null;
	}

	@Override
	public final void onItemCheckedStateChanged(ActionMode actionmode, int position, long id, boolean checked)
	{
		// Visibility is recomputed from the whole selection on each toggle, not just from the
		// changed position.
		ArrayList selected = getCheckedItems();
		boolean hasPending = false;
		Iterator iterator = selected.iterator();
		do
		{
			if(!iterator.hasNext())
			{
				break;
			}
			FileItem item = (FileItem)iterator.next();
			// Entry 1 is shown when at least one checked item is neither normalized nor marked
			// fadeOut.
			if(!item.normalized && !item.fadeOut)
			{
				hasPending = true;
			}
		} while(true);
		Menu menu = actionmode.getMenu();
		if(hasPending)
		{
			menu.findItem(1).setVisible(true);
		} else
		{
			menu.findItem(1).setVisible(false);
		}
		// Entry 4 is shown only for exactly one checked item, and only if that item is normalized.
		if(selected.size() == 1)
		{
			menu.findItem(4).setVisible(((FileItem)selected.get(0)).normalized);
			return;
		} else
		{
			menu.findItem(4).setVisible(false);
			return;
		}
	}

	@Override
	public final boolean onPrepareActionMode(ActionMode actionmode, Menu menu)
	{
		// Stores the mode again so the activity keeps a reference to the current instance.
		activity.actionMode = actionmode;
		return true;
	}
}
