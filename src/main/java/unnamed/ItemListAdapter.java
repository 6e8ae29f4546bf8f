/*
 * List adapter that shows DirEntry names from the given list, uses each entry's id as the row id,
 * and can show or hide a checkbox on every row through showCheckbox. getView inflates new rows
 * with the activity's inflater and gives them an icon, then delegates to bindRow, which fills in
 * the checkbox visibility and name on every call.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class ItemListAdapter extends BaseAdapter {
    public final DirectoryListFragment fragment;
    public final ArrayList items;
    public final LayoutInflater inflater;
    public boolean showCheckbox = false;

    public ItemListAdapter(DirectoryListFragment directoryListFragment, ArrayList arrayList) {
        this.fragment = directoryListFragment;
        this.items = arrayList;
        this.inflater = (LayoutInflater)AppContext.context.getSystemService("layout_inflater");
    }

    public final View bindRow(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Only reached when bindRow is called directly with no view; rows built this way use
            // the application inflater and get no icon.
            view = this.inflater.inflate(2131492936, null);
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden checkbox also gives up its space in
        // the row.
        view.findViewById(2131296543).setVisibility(this.showCheckbox ? 0 : 8);
        ((TextView)view.findViewById(2131297238)).setText(((DirEntry)this.items.get(position)).name);
        return view;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return ((DirEntry)this.items.get(position)).id;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The fragment must be attached here, because getActivity is dereferenced whenever a
            // fresh row is needed.
            view = ((LayoutInflater)this.fragment.getActivity().getSystemService("layout_inflater")).inflate(2131492936, null);
            ((ImageView)view.findViewById(2131296717)).setImageResource(2131230944);
        }
        return this.bindRow(position, view, viewGroup);
    }
}
