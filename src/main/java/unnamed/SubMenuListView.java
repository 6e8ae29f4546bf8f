/*
 * A menu list view that reports hover changes item by item and lets the left and right arrow keys
 * open and close submenus. onHoverEvent maps the pointer to a menu item and tells hoverListener
 * whenever the hovered item changes, then always passes the event to the base view. onKeyDown uses
 * the two key codes chosen in the constructor from the layout direction.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class SubMenuListView extends ListViewBase {
    /**
     * When null, hover tracking is skipped and hoveredItem keeps its last value.
     */
    public MenuCallbackListener hoverListener;
    /**
     * The item last reported through onItemHoverEnter, or null when no item is hovered.
     */
    public MenuItemImpl hoveredItem;
    public final int submenuCloseKey;
    public final int submenuOpenKey;

    public SubMenuListView(Context context, boolean z) {
        super(context, z);
        // In right-to-left layouts the left/right keys swap roles
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            // Key code 21 is the left D-pad key and 22 the right one.
            this.submenuOpenKey = 21;
            this.submenuCloseKey = 22;
        } else {
            this.submenuOpenKey = 22;
            this.submenuCloseKey = 21;
        }
    }

    @Override // unnamed.ListViewBase, android.widget.AbsListView, android.view.View
    public final boolean onHoverEvent(MotionEvent motionEvent) {
        MenuAdapter menuAdapter;
        MenuItemImpl menuItemImpl;
        if (this.hoverListener != null) {
            ListAdapter adapter = getAdapter();
            int headersCount = 0;
            // Header rows shift list positions, so their count is subtracted to get the index in
            // the wrapped MenuAdapter; e.g. with one header, position 3 is item 2.
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
                headersCount = headerViewListAdapter.getHeadersCount();
                menuAdapter = (MenuAdapter) headerViewListAdapter.getWrappedAdapter();
            } else {
                menuAdapter = (MenuAdapter) adapter;
            }
            int pointToPosition;
            int itemIndex;
            // A hover-exit action (10), a point off every row, a header row or a row past the
            // adapter's items all count as no item.
            if (motionEvent.getAction() != 10
                    && (pointToPosition = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY())) != -1
                    && (itemIndex = pointToPosition - headersCount) >= 0 && itemIndex < menuAdapter.getCount()) {
                menuItemImpl = menuAdapter.getItem(itemIndex);
            } else {
                menuItemImpl = null;
            }
            MenuItemImpl menuItemImpl2 = this.hoveredItem;
            // Listeners hear only of changes: exit for the old item first, then enter for the new
            // one, each skipped when that item is null.
            if (menuItemImpl2 != menuItemImpl) {
                MenuBuilder menuBuilder = menuAdapter.menu;
                if (menuItemImpl2 != null) {
                    this.hoverListener.onItemHoverExit(menuBuilder, menuItemImpl2);
                }
                this.hoveredItem = menuItemImpl;
                if (menuItemImpl != null) {
                    this.hoverListener.onItemHoverEnter(menuBuilder, menuItemImpl);
                }
            }
        }
        return super.onHoverEvent(motionEvent);
    }

    @Override // unnamed.ListViewBase, android.widget.AbsListView, android.view.View
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        ListMenuItemView listMenuItemView = (ListMenuItemView) getSelectedView();
        // The open key is consumed whenever an item is selected, but it clicks the item only when
        // it is enabled and has a submenu.
        if (listMenuItemView != null && i == this.submenuOpenKey) {
            if (listMenuItemView.isEnabled() && listMenuItemView.getItemData().hasSubMenu()) {
                performItemClick(listMenuItemView, getSelectedItemPosition(), getSelectedItemId());
            }
            return true;
        }
        if (listMenuItemView != null && i == this.submenuCloseKey) {
            // The close key clears the selection and closes the adapter's menu, and is consumed as
            // well.
            setSelection(-1);
            ListAdapter adapter = getAdapter();
            (adapter instanceof HeaderViewListAdapter ? (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter() : (MenuAdapter) adapter).menu.close(false);
            return true;
        }
        // Without a selected item, or for any other key, the base view handles the event.
        return super.onKeyDown(i, keyEvent);
    }

    public void setHoverListener(MenuCallbackListener menuCallbackListener) {
        this.hoverListener = menuCallbackListener;
    }
}
