/*
 * Contextual action mode over the fragment's multi-choice list, with two actions. Item 100 opens
 * an input dialog prefilled with the first checked entry's name and is hidden while more than one
 * row is checked. Item 101 asks for confirmation in an alert whose positive button goes to
 * DialogClickHandler2.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.ui.EffectorParametersListFragment;

public final class ListActionModeCallback extends AbsListActionCallback {
    public final EffectorParametersListFragment fragment;

    public ListActionModeCallback(EffectorParametersListFragment effectorParametersListFragment, ListView listView, BaseAdapter baseAdapter) {
        super(listView, baseAdapter);
        this.fragment = effectorParametersListFragment;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        EffectorParametersListFragment effectorParametersListFragment = this.fragment;
        if (itemId == 100) {
            ArrayList checkedItems = getCheckedItems();
            // With no checked rows nothing happens; the first checked item must be a PlayerState
            // or the cast throws.
            if (checkedItems.size() > 0) {
                FileUtils.showInputDialog(effectorParametersListFragment.getActivity(), effectorParametersListFragment.getString(2131887041), effectorParametersListFragment.getString(2131886590), new CompositeCallback(this), ((PlayerState) checkedItems.get(0)).name);
            }
        } else if (itemId == 101) {
            AlertDialog.Builder builder = new AlertDialog.Builder(effectorParametersListFragment.getActivity());
            builder.setTitle(effectorParametersListFragment.getString(2131887196));
            builder.setMessage(2131886330);
            builder.setPositiveButton(2131887200, new DialogClickHandler2(3, this));
            // A null negative listener just dismisses the dialog.
            builder.setNegativeButton(2131886754, null);
            builder.show();
        }
        // True is returned for any id, so unknown items are also reported as handled.
        return true;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        MenuItem add = menu.add(0, 100, 0, AppContext.context.getString(2131886447));
        add.setIcon(2131230935);
        // Value 1 is SHOW_AS_ACTION_IF_ROOM, so the item goes in the bar when space allows;
        // returning true lets the mode start.
        add.setShowAsAction(1);
        MenuItem add2 = menu.add(0, 101, 0, AppContext.context.getString(2131886428));
        add2.setIcon(2131230934);
        add2.setShowAsAction(1);
        return true;
    }

    @Override
    public final void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
        MenuItem findItem = actionMode.getMenu().findItem(100);
        // Recomputed on each check change: one checked row shows item 100, two hide it, and
        // unchecking back to one shows it again.
        if (this.fragment.listView.getCheckedItemCount() > 1) {
            findItem.setVisible(false);
        } else {
            findItem.setVisible(true);
        }
    }
}
