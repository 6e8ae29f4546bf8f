package unnamed;

import android.view.MenuItem;

/**
 * Single-method interface, so a lambda can implement it; a toolbar takes it as its item listener.
 */
public interface MenuItemClickListener extends androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {
	/**
	 * Called when an item in the menu is clicked.
	 *
	 * @param item the clicked item
	 */
	boolean onMenuItemClick(MenuItem item);
}
