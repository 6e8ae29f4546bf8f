package unnamed;

import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Base of a list's multi-choice action mode: keeps the running action mode and gives the checked
 * rows' items. Subclasses add the menu and its actions.
 */
public abstract class AbsListActionCallback implements AbsListView.MultiChoiceModeListener {
    public final ListView listView;
    public final BaseAdapter adapter;
    public ActionMode actionMode;

    public AbsListActionCallback(ListView listView, BaseAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
    }

    /** The adapter's items of the checked rows, in list order. */
    public ArrayList<Object> getCheckedItems() {
        ArrayList<Object> items = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; checked != null && i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                items.add(adapter.getItem(checked.keyAt(i)));
            }
        }
        return items;
    }
}
