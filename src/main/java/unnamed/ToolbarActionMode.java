/*
 * An action mode shown in an owning action bar's context view. Title, subtitle and custom view
 * calls pass straight through to that view, and menu events from its own MenuBuilder go to a
 * TaskDispatcher callback. The constructor makes this object the menu's callback, so item clicks
 * and menu mode changes come back here. invalidate and finish act only while the owner's
 * actionMode is this object, and finish clears callback, so menu events after that are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends ActionMode2 implements ActionModeCallback {
    public final Context context;
    public final MenuBuilder menu;
    public TaskDispatcher callback;
    public WeakReference customViewRef;
    public final DecorActionBar owner;

    public ToolbarActionMode(DecorActionBar owner, Context context, TaskDispatcher callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        MenuBuilder menuBuilder = new MenuBuilder(context).setDefaultShowAsAction(1);
        this.menu = menuBuilder;
        menuBuilder.setCallback(this);
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Returns false once finish has cleared callback; otherwise the click goes to the
        // callback's delegate, which is cast to ActionModeHandler.
        return this.callback == null ? false : ((ActionModeHandler) this.callback.delegate).onActionItemClicked(this, menuItem);
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        if (this.callback == null) {
            return;
        }
        // The menu is prepared again before the overflow menu may be shown.
        this.invalidate();
        PopupHelper presenter = this.owner.contextView.d;
        if (presenter != null) {
            presenter.showOverflowMenu();
        }
    }

    @Override
    public final void finish() {
        DecorActionBar actionBar = this.owner;
        if (actionBar.actionMode != this) {
            return;
        }
        // If deferModeDestroy is set, this mode and its callback are stored on the owner and no
        // destroy call is made here; callback is cleared in both cases.
        if (!(actionBar.deferModeDestroy)) {
            this.callback.onActionModeDestroyed(this);
        }
        else {
            actionBar.deferredDestroyActionMode = this;
            actionBar.deferredDestroyCallback = this.callback;
        }
        this.callback = null;
        actionBar.animateToMode(false);
        ActionBarContextView contextView = actionBar.contextView;
        if (contextView.k == null) {
            contextView.e();
        }
        actionBar.overlayLayout.setHideOnContentScrollEnabled(actionBar.hideOnContentScroll);
        // Cleared last, so a second finish call, and any invalidate after it, returns at its first
        // check.
        actionBar.actionMode = null;
    }

    @Override
    public final View getCustomView() {
        Reference reference = this.customViewRef;
        return reference == null ? null : ((View) reference.get());
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new MenuInflaterWrapper(this.context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.owner.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.owner.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        if (this.owner.actionMode != this) {
            return;
        }
        MenuBuilder menu = this.menu;
        // Item-change dispatch is paused while the callback prepares the menu, and the finally
        // block turns it back on even if prepareActionMode throws.
        menu.stopDispatchingItemsChanged();
        try {
            this.callback.prepareActionMode(this, menu);
        }
        finally {
            menu.startDispatchingItemsChanged();
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.owner.contextView.s;
    }

    @Override
    public final void setCustomView(View view) {
        this.owner.contextView.setCustomView(view);
        // Held weakly, so getCustomView returns null before any view is set or after the view has
        // been collected.
        this.customViewRef = new WeakReference<>(view);
    }

    @Override
    public final void setSubtitle(int resId) {
        // The resource is looked up through the owner's context, not this mode's context field.
        this.setSubtitle(this.owner.context.getResources().getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence text) {
        this.owner.contextView.setSubtitle(text);
    }

    @Override
    public final void setTitle(int resId) {
        this.setTitle(this.owner.context.getResources().getString(resId));
    }

    @Override
    public final void setTitle(CharSequence text) {
        this.owner.contextView.setTitle(text);
    }

    @Override
    public final void setTitleOptional(boolean optional) {
        // The hint is stored on this object and passed to the context view, but isTitleOptional
        // reads its answer from the context view.
        this.titleOptionalHint = optional;
        this.owner.contextView.setTitleOptional(optional);
    }
}
