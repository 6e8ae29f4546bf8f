package unnamed;

import androidx.appcompat.app.ActionBar;

/** The title bar of an EvdafenActivity: its title and the icon beside it. */
public final class AppBar {
    public final ActionBar actionBar;

    public AppBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setTitle(String title) {
        actionBar.setTitle(title);
    }

    public void setIconRes(int resId) {
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(resId);
    }

    public void clearIcon() {
        actionBar.setIcon(null);
    }
}
