package unnamed;

import android.view.MenuItem;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface MenuItemClickListener {
	/**
	 * Called when an item in the menu is clicked.
	 *
	 * @param item the clicked item
	 */
	boolean onMenuItemClick(MenuItem item);
}
