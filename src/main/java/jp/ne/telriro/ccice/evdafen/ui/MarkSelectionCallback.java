/*
 * Drives the multi-choice action mode on the mark file list. Checked rows are read from the
 * ListView's checked positions, and each menu click acts on the selection as it stands at that
 * moment: delete, toggle all, export, clear marks or play. Ticking a row invalidates the mode, so
 * onPrepareActionMode can hide the clear and play items once more than one row is checked.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.app.AlertDialog;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.mark.MinMark;
import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.ActionModeDialogListener;
import unnamed.AppContext;
import unnamed.DialogActionListener2;
import unnamed.MarkFileEntry;
import unnamed.MarkFileFragment;
import unnamed.MediaItemFactory;
import unnamed.SearchResultListener;
import unnamed.TaskDispatcher;
import unnamed.TrackList;

public final class MarkSelectionCallback
  implements AbsListView.MultiChoiceModeListener {
  public final MarkFileFragment fragment;
  /**
   * The last mode passed in by onCreateActionMode or onPrepareActionMode.
   */
  public ActionMode actionMode;
  /**
   * Select-all toggle state; it is false when each action mode starts and is flipped by every
   * select-all tap.
   */
  public boolean allSelected;

  public MarkSelectionCallback(MarkFileFragment fragment) {
    this.fragment = fragment;
  }

  public final ArrayList<MarkFileEntry> getCheckedItems() {
    TaskDispatcher binding = this.fragment.binding;
    SparseBooleanArray checkedPositions = ((ListView) binding.secondary).getCheckedItemPositions();
    ArrayList<MarkFileEntry> checkedItems = new ArrayList<>();
    binding = this.fragment.binding;
    int count = ((ListView) binding.secondary).getAdapter().getCount();

    // Walks every adapter position and keeps the checked ones, so the result follows list order;
    // positions missing from the sparse array read as unchecked.
    for (int position = 0; position < count; ++position) {
      if (checkedPositions.get(position)) {
        binding = this.fragment.binding;
        Object entry = ((ListView) binding.secondary).getAdapter().getItem(position);
        checkedItems.add((MarkFileEntry) entry);
      }
    }

    return checkedItems;
  }

  public final ArrayList<MinMarksOfFile> getCheckedFilesAsMinMarks() {
    ArrayList<MinMarksOfFile> fileList = new ArrayList<>();
    ArrayList<MarkFileEntry> checkedItems = this.getCheckedItems();
    Iterator<MarkFileEntry> it = checkedItems.iterator();

    while (it.hasNext()) {
      MarkFileEntry item = it.next();
      MinMarksOfFile file = new MinMarksOfFile();
      file.filepath = item.path;
      // File.length gives 0 for a missing file.
      file.fileSize = new File(file.filepath).length();
      file.marklist = new ArrayList<>();
      // Each file gets its own MarkStore, opened with false as the third argument, to read that
      // file's marks.
      MarkStore markStore = new MarkStore(this.fragment.getContext(), file.filepath, false);
      Iterator<?> marks = markStore.marks.iterator();

      while (marks.hasNext()) {
        Mark mark = (Mark) marks.next();
        MinMark minMark = MinMark.from(mark);
        file.marklist.add(minMark);
      }

      fileList.add(file);
    }

    return fileList;
  }

  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    switch (item.getItemId()) {
      case 1:
        // The selection is captured now and handed to the positive button, so what gets deleted is
        // the set checked at the time of the click.
        ArrayList<MarkFileEntry> checkedItems1 = this.getCheckedItems();
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this.fragment.getActivity());
        deleteDialog.setTitle(this.fragment.getString(2131886404));
        deleteDialog.setMessage(2131886329);
        deleteDialog.setNegativeButton(this.fragment.getString(17039360), new ActionModeDialogListener(this, 0));
        deleteDialog.setPositiveButton(this.fragment.getString(2131887200), new DialogActionListener2(0, checkedItems1, this, this.fragment));
        deleteDialog.show();
        return true;
      case 2:
        TaskDispatcher binding = this.fragment.binding;
        ListView listView = (ListView) binding.secondary;
        // Each tap flips the flag and writes it to every row: the first tap checks all rows, the
        // next unchecks them all.
        this.allSelected = !this.allSelected;

        for (int position = 0; position < listView.getAdapter().getCount(); ++position) {
          boolean checked = this.allSelected;
          binding = this.fragment.binding;
          ((ListView) binding.secondary).setItemChecked(position, checked);
        }

        return true;
      case 3:
        AlertDialog.Builder exportDialog = new AlertDialog.Builder(this.fragment.getActivity());
        exportDialog.setTitle(2131886527);
        Fragment host = (Fragment) this.fragment;
        // The two labels become items 0 and 1, and the index of the tapped one is passed to
        // DialogActionListener.
        String[] options = new String[]{host.getString(2131886088), host.getString(2131886174)};
        exportDialog.setItems((CharSequence[]) options, new unnamed.DialogActionListener(2, this.fragment, this));
        exportDialog.show();
        return true;
      case 4:
        ArrayList<MinMarksOfFile> checkedItems2 = this.getCheckedFilesAsMinMarks();
        // With no checked file or no host activity, this case breaks out and still returns true,
        // so the click counts as handled though nothing is shown.
        if (checkedItems2.size() != 0) {
          FragmentActivity activity = this.fragment.getActivity();
          if (activity != null) {
            AlertDialog.Builder clearDialog = new AlertDialog.Builder(activity);
            clearDialog.setTitle(2131886404);
            clearDialog.setMessage(2131887197);
            // This form of DialogActionListener2 takes the per-file mark snapshots and the
            // activity.
            clearDialog.setPositiveButton(2131887200, new DialogActionListener2(checkedItems2, activity, this));
            clearDialog.setNegativeButton(2131886754, null);
            clearDialog.show();
            return true;
          }
        }
        break;
      case 5:
        ArrayList<MinMarksOfFile> checkedItems3 = this.getCheckedFilesAsMinMarks();
        if (checkedItems3.size() != 0) {
          // Only the first checked file is played; onPrepareActionMode hides this item when
          // several are checked.
          String filepath = ((MinMarksOfFile) CollectionsKt.first(checkedItems3)).filepath;
          PlaybackController controller = PlaybackController.getInstance(AppContext.context);
          // The listener is registered under "SearchResult_MarkMode" before playback is started.
          controller.registerListener("SearchResult_MarkMode", new SearchResultListener(controller, this.fragment, 0));
          File file = new File(filepath);
          // Builds the track list from the file's parent folder, so the chosen file plays within
          // its folder at the index found by its path.
          TrackList trackList = MediaItemFactory.create(AppContext.context, 2, file.getParent(), -1L);
          PlaybackController.getInstance(AppContext.context).playTrackSynced(trackList, trackList.indexOfPath(filepath), null, false, true);
          return true;
        }
        break;
      default:
        // Unknown item ids return false, so the click goes on to other handlers.
        return false;
    }

    return true;
  }

  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    this.actionMode = mode;
    this.allSelected = false;
    Fragment host = (Fragment) this.fragment;
    // Item ids are matched in onActionItemClicked and onPrepareActionMode.
    MenuItem deleteItem = menu.add(0, 1, 0, host.getString(2131886430));
    deleteItem.setIcon(2131230934);
    // Show-as-action 2 is MenuItem.SHOW_AS_ACTION_ALWAYS; the items set to 0, never, go to the
    // overflow menu.
    deleteItem.setShowAsAction(2);
    MenuItem selectAllItem = menu.add(0, 2, 0, host.getString(2131886219));
    selectAllItem.setIcon(2131230971);
    selectAllItem.setShowAsAction(2);
    MenuItem exportItem = menu.add(0, 3, 0, host.getString(2131886527));
    exportItem.setShowAsAction(0);
    MenuItem clearItem = menu.add(0, 4, 0, host.getString(2131886411));
    clearItem.setShowAsAction(0);
    MenuItem playItem = menu.add(0, 5, 0, host.getString(2131886447) + " / " + host.getString(2131886800));
    playItem.setShowAsAction(0);
    // Returning true lets the action mode start.
    return true;
  }

  @Override
  public void onDestroyActionMode(ActionMode mode) {
  }

  @Override
  public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
    // Invalidating runs onPrepareActionMode again, so item visibility follows the new count of
    // checked rows.
    mode.invalidate();
  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    this.actionMode = mode;
    // Items 4 and 5 only apply to a single selected file.
    if (this.getCheckedItems().size() > 1) {
      // For example, two checked rows hide both items, while zero or one shows them again.
      MenuItem item = menu.findItem(4);
      item.setVisible(false);
      item = menu.findItem(5);
      item.setVisible(false);
    } else {
      MenuItem item = menu.findItem(4);
      item.setVisible(true);
      item = menu.findItem(5);
      item.setVisible(true);
    }

    return false;
  }
}
