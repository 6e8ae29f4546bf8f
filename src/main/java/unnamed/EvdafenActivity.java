package unnamed;

import f.e_2;

/**
 * The program's AppCompatActivity base. It is the host of the control buttons (ButtonHost and the
 * PopupAnchorHost names) and gives its screens the title bar as an AppBar.
 */
public abstract class EvdafenActivity extends e_2 implements ButtonHost {

    public AppBar getAppBar() {
        return new AppBar(getSupportActionBar());
    }

    /** Shows title with the icon iconRes in the title bar. */
    public void showTitle(String title, int iconRes) {
        AppBar appBar = getAppBar();
        appBar.setTitle(title);
        appBar.setIconRes(iconRes);
    }
}
