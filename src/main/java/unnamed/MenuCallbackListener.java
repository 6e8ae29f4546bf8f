package unnamed;

import android.view.MenuItem;

/**
 * Callbacks for a menu change and for selection of a menu item.
 */
public interface MenuCallbackListener {
   void onMenuChanged(mh1 menu, uh1 item);

   void onMenuItemSelected(mh1 menu, MenuItem item);
}
