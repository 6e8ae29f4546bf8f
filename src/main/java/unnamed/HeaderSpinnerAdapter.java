/*
 * Wraps a spinner adapter so that position 0 becomes a fixed header. The closed spinner shows an
 * inflated title layout at position 0 and the drop-down shows a blank view there. Every later
 * position i is forwarded to the wrapped adapter as i - 1. Observers, stable ids and emptiness all
 * come from the wrapped adapter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import jp.ne.telriro.ccice.evdafen.R;

public final class HeaderSpinnerAdapter implements SpinnerAdapter, ListAdapter {
    public final SpinnerAdapter wrappedAdapter;
    public final Context context;
    public final LayoutInflater inflater;

    public HeaderSpinnerAdapter(ArrayAdapter arrayAdapter, Activity activity) {
        this.wrappedAdapter = arrayAdapter;
        this.context = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final int getCount() {
        // An empty wrapped adapter yields 0, not 1, so no lone header is shown; with 3 items the
        // count is 4.
        int count = wrappedAdapter.getCount();
        if (count == 0) {
            return 0;
        }
        return count + 1;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        if (i == 0) {
            return new View(context);
        }
        // Passes null instead of the recycled view, since that view may be the blank header view
        // and not one the wrapped adapter built.
        return wrappedAdapter.getDropDownView(i - 1, null, viewGroup);
    }

    @Override
    public final Object getItem(int i) {
        if (i == 0) {
            return null;
        }
        return wrappedAdapter.getItem(i - 1);
    }

    @Override
    public final long getItemId(int i) {
        // Position 0 gets id -1 (i - 1) rather than a wrapped item's id.
        if (i < 1) {
            return i - 1;
        }
        return wrappedAdapter.getItemId(i - 1);
    }

    @Override
    public final int getItemViewType(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (i == 0) {
            return this.inflater.inflate(R.layout.playlists_action_bar_title, viewGroup, false);
        }
        return this.wrappedAdapter.getView(i - 1, null, viewGroup);
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return this.wrappedAdapter.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        return this.wrappedAdapter.isEmpty();
    }

    @Override
    public final boolean isEnabled(int i) {
        // Only the header at position 0 cannot be picked, which matches areAllItemsEnabled
        // returning false.
        return i != 0;
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        this.wrappedAdapter.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.wrappedAdapter.unregisterDataSetObserver(dataSetObserver);
    }
}
