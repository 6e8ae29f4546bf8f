/*
 * Implements the ActionBar calls on top of a Toolbar through a ToolbarWrapper, which holds the
 * title, custom view, navigation icon and display-option bits. Title setters store the title in
 * the wrapper and copy it to the toolbar only while bit 8 of the display options is set; setTitle
 * and setTitleResource also mark the title as set, after which window titles are ignored. Menu
 * work goes to the toolbar: getMenu installs the menu callbacks on first use, and
 * requestMenuUpdate posts updateRunnable for the next animation frame, replacing any pending post.
 */
package unnamed;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ToolbarActionBar extends ActionBar {
    public boolean headerVisible;
    /**
     * Set once getMenu has installed the toolbar's menu callbacks.
     */
    public boolean menuCreated;
    /**
     * Last reported menu visibility, so repeated reports of the same state are ignored.
     */
    public boolean menuVisible;
    public final ArrayList visibilityListeners = new ArrayList();
    /**
     * Built with kind 6 and this action bar; posted by requestMenuUpdate and removed by
     * cancelMenuUpdate or before each new post.
     */
    public final SwitchingRunnable updateRunnable = new SwitchingRunnable(6, this);
    public final ToolbarWrapper toolbarWrapper;
    public final Window.Callback windowCallback;
    public final ToolbarMenuCallback menuCallback;

    public ToolbarActionBar(Toolbar toolbar, CharSequence charSequence, AppCompatWindowCallback appCompatWindowCallback) {
        ToolbarMenuCallback itemClickListener = new ToolbarMenuCallback(this);
        // The getClass calls throw NullPointerException on a null toolbar or callback before
        // anything is stored.
        toolbar.getClass();
        this.toolbarWrapper = new ToolbarWrapper(toolbar, false);
        appCompatWindowCallback.getClass();
        this.windowCallback = appCompatWindowCallback;
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // The wrapper gets the same window callback this action bar keeps.
        wrapper.windowCallback = appCompatWindowCallback;
        toolbar.setOnMenuItemClickListener(itemClickListener);
        // The title given at construction is used only if the wrapper's title has not already been
        // marked as set.
        if (!wrapper.titleSet) {
            wrapper.title = charSequence;
            if ((wrapper.displayOptions & 8) != 0) {
                toolbar.setTitle(charSequence);
                if (wrapper.titleSet) {
                    ViewCompatHelper.setPaneTitle(toolbar.getRootView(), charSequence);
                }
            }
        }
        // A second ToolbarMenuCallback, separate from the item-click listener given to the toolbar
        // above.
        this.menuCallback = new ToolbarMenuCallback(this);
    }

    @Override // unnamed.ActionBar
    public final void setTitle(String str) {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // Marks the title as explicitly set so later setWindowTitle calls leave it alone; the
        // toolbar title and pane title change only while bit 8 is on.
        wrapper.titleSet = true;
        Toolbar toolbar = wrapper.toolbar;
        wrapper.title = str;
        if ((wrapper.displayOptions & 8) != 0) {
            toolbar.setTitle(str);
            if (wrapper.titleSet) {
                ViewCompatHelper.setPaneTitle(toolbar.getRootView(), str);
            }
        }
    }

    @Override // unnamed.ActionBar
    public final void setWindowTitle(CharSequence charSequence) {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // A window title never replaces one set through setTitle or setTitleResource.
        if (wrapper.titleSet) {
            return;
        }
        Toolbar toolbar = wrapper.toolbar;
        wrapper.title = charSequence;
        if ((wrapper.displayOptions & 8) != 0) {
            toolbar.setTitle(charSequence);
            if (wrapper.titleSet) {
                ViewCompatHelper.setPaneTitle(toolbar.getRootView(), charSequence);
            }
        }
    }

    @Override // unnamed.ActionBar
    public final boolean hideOverflowMenu() {
        return this.toolbarWrapper.toolbar.hideOverflowMenu();
    }

    @Override // unnamed.ActionBar
    public final boolean collapseActionView() {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // Returns true only when an expanded action view was actually collapsed.
        if (wrapper.toolbar.hasExpandedActionView()) {
            wrapper.toolbar.collapseActionView();
            return true;
        }
        return false;
    }

    @Override // unnamed.ActionBar
    public final void onMenuVisibilityChanged(boolean z) {
        if (z == this.menuVisible) {
            return;
        }
        this.menuVisible = z;
        ArrayList arrayList = this.visibilityListeners;
        // With at least one listener registered, the first is null-checked and AdsDebug.dispatch
        // runs once.
        if (arrayList.size() > 0) {
            arrayList.get(0).getClass();
            AdsDebug.dispatch();
        }
    }

    @Override // unnamed.ActionBar
    public final View getCustomView() {
        return this.toolbarWrapper.customView;
    }

    @Override // unnamed.ActionBar
    public final int getDisplayOptions() {
        return this.toolbarWrapper.displayOptions;
    }

    @Override // unnamed.ActionBar
    public final Context getContext() {
        return this.toolbarWrapper.toolbar.getContext();
    }

    @Override // unnamed.ActionBar
    public final CharSequence getTitle() {
        return this.toolbarWrapper.toolbar.getTitle();
    }

    public final Menu getMenu() {
        boolean z = this.menuCreated;
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // The menu callbacks are installed on the first call only; later calls return the
        // toolbar's menu directly.
        if (!z) {
            ValidationResult validationResult = new ValidationResult(this);
            ToolbarMenuCallback toolbarMenuCallback = new ToolbarMenuCallback(this);
            Toolbar toolbar = wrapper.toolbar;
            toolbar.setMenuCallbacks(validationResult, toolbarMenuCallback);
            this.menuCreated = true;
        }
        return wrapper.toolbar.getMenu();
    }

    @Override // unnamed.ActionBar
    public final boolean requestMenuUpdate() {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // Removing any pending post first means several requests before the next frame lead to a
        // single run.
        wrapper.toolbar.removeCallbacks(this.updateRunnable);
        Toolbar toolbar = wrapper.toolbar;
        SwitchingRunnable switchingRunnable = this.updateRunnable;
        WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
        toolbar.postOnAnimation(switchingRunnable);
        return true;
    }

    @Override // unnamed.ActionBar
    public final void onConfigurationChanged() {
    }

    @Override // unnamed.ActionBar
    public final void cancelMenuUpdate() {
        this.toolbarWrapper.toolbar.removeCallbacks(this.updateRunnable);
    }

    @Override // unnamed.ActionBar
    public final boolean onKeyShortcut(int i, KeyEvent keyEvent) {
        Menu menu = getMenu();
        if (menu != null) {
            // Qwerty mode is on for any keyboard type other than 1 (numeric) on the event's
            // device; the shortcut is then matched with flags 0.
            menu.setQwertyMode(KeyCharacterMap.load(keyEvent.getDeviceId()).getKeyboardType() != 1);
            return menu.performShortcut(i, keyEvent, 0);
        }
        return false;
    }

    @Override // unnamed.ActionBar
    public final boolean onMenuKeyEvent(KeyEvent keyEvent) {
        // Only the key-up action (1) opens the overflow menu, but every menu key event is consumed
        // by returning true.
        if (keyEvent.getAction() == 1) {
            showOverflowMenu();
            return true;
        }
        return true;
    }

    @Override // unnamed.ActionBar
    public final boolean showOverflowMenu() {
        return this.toolbarWrapper.toolbar.showOverflowMenu();
    }

    @Override // unnamed.ActionBar
    public final void setCustomView(View view) {
        // Both sizes default to -2, wrap-content.
        setCustomViewWithParams(view, new ToolbarLayoutParams2(-2, -2));
    }

    @Override // unnamed.ActionBar
    public final void setCustomViewWithParams(View view, ToolbarLayoutParams2 toolbarLayoutParams2) {
        // A null view skips the layout params and is passed to the wrapper as is.
        if (view != null) {
            view.setLayoutParams(toolbarLayoutParams2);
        }
        this.toolbarWrapper.setCustomView(view);
    }

    @Override // unnamed.ActionBar
    public final void setDefaultDisplayHomeAsUpEnabled(boolean z) {
    }

    @Override // unnamed.ActionBar
    public final void setDisplayHomeAsUpEnabled(boolean z) {
        // Sets or clears bit 4 alone, leaving the other display bits as they were.
        setDisplayOptions(z ? 4 : 0, 4);
    }

    @Override // unnamed.ActionBar
    public final void setDisplayOptions(int i, int i2) {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // Only bits inside the mask i2 change: e.g. current 10 with setDisplayOptions(4, 4) gives
        // (4 & 4) | (~4 & 10) = 14, and hideTitle then gives (0 & 8) | (~8 & 14) = 6.
        wrapper.setDisplayOptions((i & i2) | ((i2 ^ (-1)) & wrapper.displayOptions));
    }

    @Override // unnamed.ActionBar
    public final void showCustomView() {
        setDisplayOptions(16, 16);
    }

    @Override // unnamed.ActionBar
    public final void setDisplayShowHomeEnabled(boolean z) {
        setDisplayOptions(z ? 2 : 0, 2);
    }

    @Override // unnamed.ActionBar
    public final void hideTitle() {
        setDisplayOptions(0, 8);
    }

    @Override // unnamed.ActionBar
    public final void clearHomeAsUpIndicator() {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // Clears the stored icon before updateNavigationIcon reapplies the wrapper's navigation
        // state.
        wrapper.navigationIcon = null;
        wrapper.updateNavigationIcon();
    }

    @Override // unnamed.ActionBar
    public final void setHomeActionContentDescription(int i) {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        wrapper.setNavigationContentDescription(i);
    }

    @Override // unnamed.ActionBar
    public final void ensureToolbarWrapper() {
        this.toolbarWrapper.getClass();
    }

    @Override // unnamed.ActionBar
    public final void setShowHideAnimationEnabled(boolean z) {
    }

    @Override // unnamed.ActionBar
    public final void setTitleResource(int i) {
        ToolbarWrapper wrapper = this.toolbarWrapper;
        // Resource id 0 gives a null title; otherwise the text is loaded from the toolbar's
        // context and applied as setTitle does, marking the title as set.
        CharSequence text = i != 0 ? wrapper.toolbar.getContext().getText(i) : null;
        wrapper.titleSet = true;
        Toolbar toolbar = wrapper.toolbar;
        wrapper.title = text;
        if ((wrapper.displayOptions & 8) != 0) {
            toolbar.setTitle(text);
            if (wrapper.titleSet) {
                ViewCompatHelper.setPaneTitle(toolbar.getRootView(), text);
            }
        }
    }
}
