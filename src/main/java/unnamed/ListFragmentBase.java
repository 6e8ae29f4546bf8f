package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.R;

/**
 * A fragment that is one reorderable list (a drag-sort list with multi-select). Menu item 103 shows
 * or hides the rows' drag handles.
 */
public abstract class ListFragmentBase extends BaseFragment {
    public ListView listView;
    public BaseAdapter adapter;
    public ArrayList listData;
    public final DragScrollProfile dragScrollProfile = new DragScrollProfile();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playlist, container, false);
        listView = (ListView) root.findViewById(R.id.listView1);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, 103, 2, R.string.menu_edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 103 && adapter instanceof ItemListAdapter) {
            ItemListAdapter items = (ItemListAdapter) adapter;
            items.showCheckbox = !items.showCheckbox;
            items.notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
