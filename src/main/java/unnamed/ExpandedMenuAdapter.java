/*
 * Adapts a menu's non-action items to a list while hiding the one currently expanded item.
 * expandedIndex caches that item's position and is refreshed at construction and on every
 * notifyDataSetChanged, so getCount and getItem match the menu only after notifyDataSetChanged
 * follows a menu change. getItem steps over the hidden slot by adding one to later positions.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.material.R;

import java.util.ArrayList;

public final class ExpandedMenuAdapter extends BaseAdapter {
    public int expandedIndex;
    public final MenuListPresenter presenter;

    public ExpandedMenuAdapter(MenuListPresenter menuPresenter) {
        // -1 means no expanded item sits among the non-action items.
        this.expandedIndex = -1;
        this.presenter = menuPresenter;
        updateExpandedIndex();
    }

    @Override
    public final int getCount() {
        MenuListPresenter menuPresenter = this.presenter;
        ArrayList<MenuItemImpl> nonActionItems = menuPresenter.menu.getNonActionItems();
        menuPresenter.getClass();
        // When an expanded item was found, one slot is hidden and the count drops by one.
        if (this.expandedIndex < 0) {
            return nonActionItems.size();
        }
        return nonActionItems.size() - 1;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    public final void updateExpandedIndex() {
        MenuListPresenter menuPresenter = this.presenter;
        MenuItemImpl expandedItem = menuPresenter.menu.getExpandedItem();
        if (expandedItem != null) {
            ArrayList<MenuItemImpl> nonActionItems = menuPresenter.menu.getNonActionItems();
            int size = nonActionItems.size();
            // Matches by identity, not equals, and stops at the first match.
            for (int i = 0; i < size; i++) {
                if (nonActionItems.get(i) == expandedItem) {
                    this.expandedIndex = i;
                    return;
                }
            }
        }
        this.expandedIndex = -1;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Refreshed before observers are notified, so views they rebind already see the new hidden
        // slot.
        updateExpandedIndex();
        super.notifyDataSetChanged();
    }

    @Override
    public final MenuItemImpl getItem(int i) {
        MenuListPresenter menuPresenter = this.presenter;
        ArrayList<MenuItemImpl> nonActionItems = menuPresenter.menu.getNonActionItems();
        menuPresenter.getClass();
        int i2 = this.expandedIndex;
        // Positions at or past the hidden slot shift up by one. Example: with expandedIndex 2,
        // positions 0 and 1 stay 0 and 1, and position 2 maps to item 3.
        int i3 = (i2 < 0 || i < i2) ? i : i + 1;
        return nonActionItems.get(i3);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is rebound as is; otherwise a new list-item layout is inflated without
        // attaching it to the parent.
        if (view == null) {
            view = this.presenter.inflater.inflate(R.layout.abc_list_menu_item_layout, viewGroup, false);
        }
        ((MenuItemView) view).initialize(getItem(i), 0);
        return view;
    }
}
