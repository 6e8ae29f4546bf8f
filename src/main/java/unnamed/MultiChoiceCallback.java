package unnamed;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.R;

/**
 * Multi-select of the favourite folders: its one action deletes the checked folders after asking
 * (DialogClickHandler2 kind 5).
 */
public final class MultiChoiceCallback implements AbsListView.MultiChoiceModeListener {
    public final Activity activity;
    public final ListView listView;
    public final BaseAdapter adapter;
    public final ArrayList favoriteDirs;
    public ActionMode actionMode;

    public MultiChoiceCallback(Activity activity, ListView listView, BaseAdapter adapter, ArrayList favoriteDirs) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.favoriteDirs = favoriteDirs;
    }

    public final ArrayList getCheckedItems() {
        ArrayList checked = new ArrayList();
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < positions.size(); i++) {
            if (positions.valueAt(i)) {
                checked.add(favoriteDirs.get(positions.keyAt(i)));
            }
        }
        return checked;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;
        menu.add(0, 1, 0, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        new AlertDialog.Builder(activity).setMessage(R.string.delete)
                .setPositiveButton(android.R.string.ok, new DialogClickHandler2(5, this))
                .setNegativeButton(android.R.string.cancel, null).show();
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
    }

    @Override
    public final void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
    }
}
