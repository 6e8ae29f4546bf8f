/*
 * Drives the contextual action bar of the mark list's multi-select mode, offering delete, select
 * all and export of the checked marks. Actions read the checked rows through getCheckedMarks,
 * which maps checked indexes to adapter items. The mode is stored on the fragment in
 * onCreateActionMode and onPrepareActionMode so other code can finish it. Delete goes through a
 * confirmation dialog and DeleteConfirmListener, and export starts ExportMainActivity.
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

public final class MarkActionModeCallback implements AbsListView.MultiChoiceModeListener
{
    public final MarkListViewFragment fragment;

    public MarkActionModeCallback(MarkListViewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Walks every adapter index and keeps those whose flag is true; SparseBooleanArray.get returns
     * false for indexes never checked, so the result follows list order and is empty when nothing
     * is checked. For example, rows 0 and 3 checked in a list of 5 give the marks at 0 and 3.
     */
    public ArrayList<Mark> getCheckedMarks() {
        ListView v = fragment.marksListView;
        SparseBooleanArray positions = v.getCheckedItemPositions();
        ArrayList<Mark> checkedMark = new ArrayList<Mark>();
        for (int i = 0 ; i < fragment.adapter.getCount(); i++) {
            if (positions.get(i)) {
                Mark item = fragment.adapter.getItem(i);
                checkedMark.add(item);
            }
        }
        return checkedMark;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Stored so that onPlayerReady and the delete action can finish the mode.
        fragment.actionMode = mode;

        {
            // Reset so that the first Select All in a new mode checks every row.
            fragment.isAllSelected = false;
            // Ids 1, 2 and 3 are the cases of onActionItemClicked; delete and select all stay on
            // the bar, while export goes in the overflow.
            MenuItem mReloadMarks = menu.add(Menu.NONE, 1, 0, fragment.getString(R.string.delete_this_mark));
            mReloadMarks.setIcon(R.drawable.ic_action_delete);
            mReloadMarks.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            MenuItem mSelectAll = menu.add(Menu.NONE, 2, 0, fragment.getString(R.string.SelectAll));
            mSelectAll.setIcon(R.drawable.ic_baseline_select_all_24);
            mSelectAll.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            MenuItem mExport = menu.add(Menu.NONE, 3, 0, fragment.getString(R.string.export_selected_items));
            mExport.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        fragment.actionMode = mode;
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId())
        {
            case 1:
            {
                // Marks are read before the mode is finished, because ending a modal multi-choice
                // mode clears the list's checked items.
                ArrayList<Mark> marks = getCheckedMarks();
                AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getActivity());
                alert.setTitle(fragment.getString(R.string.confirm));
                alert.setMessage(R.string.dialog_removeSelectedMarks_message);
                alert.setNegativeButton(fragment.getString(android.R.string.cancel), null);
                alert.setPositiveButton(fragment.getString(R.string.yes),
                        new DeleteConfirmListener(this, marks));
                alert.show();
                // The mode ends right after the dialog is shown, without waiting for the answer;
                // Cancel just closes the dialog.
                if (fragment.actionMode != null) {
                    fragment.actionMode.finish();
                }
                break;
            }
            case 2:
            {
                ListView v = fragment.marksListView;
                // Select All toggles its own flag and ignores the current checks: with 2 of 5 rows
                // checked, the first press checks all 5 and the next press unchecks all 5.
                fragment.isAllSelected = !fragment.isAllSelected;
                for (int i = 0 ; i < fragment.adapter.getCount(); i++) {
                    boolean toBeChecked = fragment.isAllSelected;
                    fragment.marksListView.setItemChecked(i, toBeChecked);
                }
                break;
            }
            case 3:
            {
                ArrayList<Mark> marks = getCheckedMarks();

                // An empty selection only shows a toast and starts nothing.
                if (marks.size() == 0) {
                    Toast.makeText(fragment.getActivity(), R.string.no_marks_are_selected, Toast.LENGTH_SHORT).show();
                }
                else {
                    MarkListViewFragment fragment = this.fragment;
                    Intent intent = new Intent(fragment.getActivity(), ExportMainActivity.class);
                    intent.putExtra("EXPORT_MODE", 1);
                    // The ArrayList goes in as a Serializable extra, together with EXPORT_MODE 1.
                    intent.putExtra("MARKS_TO_EXPORT", marks);

                    fragment.startActivity(intent);
                }
                break;
            }
            default:
                // Unknown ids are reported as not handled; every handled id returns true.
                return false;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
