package unnamed;

import android.view.MenuItem;
import android.view.View;

/**
 * The silence detection dialog's "advanced options" menu item: each tap flips it, remembers the
 * choice and shows or hides the advanced options.
 */
public final class MenuToggleListener implements MenuItem.OnMenuItemClickListener {
    public final MenuItem item;
    public final SilenceDetectDialog dialog;

    public MenuToggleListener(MenuItem item, SilenceDetectDialog dialog) {
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean show = !item.isChecked();
        item.setChecked(show);
        Prefs.setBoolean("PREF_KEY_SHOW_SILENT_DETECT_ADVANCED_OPTIONS", show, true);
        dialog.binding.g.setVisibility(show ? View.VISIBLE : View.GONE);
        return true;
    }
}
