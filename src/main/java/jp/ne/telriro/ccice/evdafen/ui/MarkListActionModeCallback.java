/*
 * Drives the contextual action bar for multi-select in the mark list. Delete, Select all and Share
 * are added with ids 1, 2 and 3, and clicks are dispatched by those ids. Delete and Share both use
 * getCheckedMarks to turn checked list positions into adapter items. Delete opens a confirm dialog
 * that passes the marks to MarkSelectionConfirmListener, and Share starts ExportMainActivity. The
 * action mode is kept on the owner fragment so the delete path can finish it.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.mark.Mark;

public class MarkListActionModeCallback implements AbsListView.MultiChoiceModeListener {
  public final MarkListViewFragment owner;

  public MarkListActionModeCallback(MarkListViewFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
    owner.actionMode = actionMode;
    // Each new action mode starts with allSelected false, so the first Select all tap checks every
    // row.
    owner.allSelected = false;
    MenuItem item = menu.add(0, 1, 0, owner.getString(R.string.delete));
    item.setIcon(R.drawable.ic_delete_white_24dp);
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    item = menu.add(0, 2, 0, owner.getString(R.string.select_all));
    item.setIcon(R.drawable.ic_select_all_white_24dp);
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    item = menu.add(0, 3, 0, owner.getString(R.string.share));
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    return true;
  }

  @Override
  public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
    owner.actionMode = actionMode;
    // False tells the framework the menu was left unchanged.
    return false;
  }


  @Override
  public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case 1:
        // The selection is copied here because finishing the action mode below clears the list's
        // checked items, while the dialog still needs the marks.
        ArrayList<Mark> checkedMarks = getCheckedMarks();

        AlertDialog.Builder ad = new AlertDialog.Builder(owner.getActivity());
        ad.setTitle(owner.getString(R.string.confirm));
        ad.setMessage(R.string.action_mark_remove_confirm);
        ad.setNegativeButton(owner.getString(android.R.string.cancel), null);
        ad.setPositiveButton(owner.getString(R.string.delete_checked_mark_title), new MarkSelectionConfirmListener(this, checkedMarks));
        ad.show();

        // The action bar closes at once while the dialog stays open and holds its own copy of the
        // list.
        if (owner.actionMode != null) {
          owner.actionMode.finish();
        }
        break;
      case 2:
        ListView listView = owner.listView;
        // Flipping the flag makes the item a toggle: one tap checks every row, the next tap
        // unchecks them all.
        owner.allSelected = !owner.allSelected;
        for (int i = 0; i < owner.adapter.getCount(); i++) {
          owner.listView.setItemChecked(i, owner.allSelected);
        }
        break;
      case 3:
        ArrayList<Mark> checked = getCheckedMarks();
        // With no rows checked, a toast is shown and no export screen starts.
        if (checked.size() == 0) {
          Toast.makeText(owner.getActivity(), R.string.select_minimum_one_marks, Toast.LENGTH_SHORT).show();
        } else {
          Intent intent = new Intent(owner.getActivity(), ExportMainActivity.class);
          intent.putExtra("EXPORT_MODE", 1); // mark export mode 1
          // The cast selects the Serializable overload of putExtra, so the list is serialized into
          // the intent.
          intent.putExtra("MARKS_TO_EXPORT", (ArrayList<Mark>) checked);
          owner.startActivity(intent);
        }
        break;
      default:
        // Unknown ids return false, so the click is left for other handlers.
        return false;
    }
    return true;
  }

  public ArrayList<Mark> getCheckedMarks() {
    SparseBooleanArray check_arr = owner.listView.getCheckedItemPositions();
    ArrayList<Mark> checkedMarks = new ArrayList<>();
    // SparseBooleanArray.get returns false for positions it never recorded, so unchecked rows are
    // skipped.
    for (int i = 0; i < owner.adapter.getCount(); i++)
      if (check_arr.get(i))
        checkedMarks.add(owner.adapter.getItem(i));
    return checkedMarks;
  }

  @Override
  public void onDestroyActionMode(ActionMode actionMode) {
  }

  @Override
  public void onItemCheckedStateChanged(
      ActionMode actionMode, int i, long l, boolean b) {
  }
}
