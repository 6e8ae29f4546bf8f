/*
 * Implements an action mode drawn in an ActionBarContextView. Title, subtitle and custom view are
 * read from and written to that view. Menu preparation, item clicks and destruction are forwarded
 * to a TaskDispatcher callback. The mode also receives its own menu's events, so a menu change
 * re-runs preparation and refreshes any open popup.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class StandaloneActionMode extends ActionMode2 implements ActionModeCallback {
   public Context context;
   public ActionBarContextView contextView;
   public TaskDispatcher callback;
   public boolean finished;
   public WeakReference customViewRef;
   public MenuBuilder menu;

   @Override
   public final boolean onActionItemClicked(MenuBuilder menuBuilder, MenuItem item) {
      // The click is handed to the callback's delegate, cast to CompatComponentHolder, and its
      // result says whether the item was handled.
      return ((CompatComponentHolder)this.callback.delegate).onActionItemClicked(this, item);
   }

   @Override
   public final void onMenuUpdated(MenuBuilder menuBuilder) {
      // Re-runs prepareActionMode for the menu before refreshing the context view's popup, if one
      // is showing.
      this.invalidate();
      PopupHelper popupHelper = this.contextView.d;
      if (popupHelper != null) {
         popupHelper.update();
      }
   }

   @Override
   public final void finish() {
      // The flag limits onActionModeDestroyed to the first finish call; later calls do nothing.
      if (!this.finished) {
         this.finished = true;
         this.callback.onActionModeDestroyed(this);
      }
   }

   @Override
   public final View getCustomView() {
      Reference reference = this.customViewRef;
      // Returns null both when no view was set and when the weakly held view has been collected.
      return reference != null ? (View)reference.get() : null;
   }

   @Override
   public final MenuBuilder getMenu() {
      return this.menu;
   }

   @Override
   public final MenuInflater getMenuInflater() {
      // A new inflater is built on each call, on the context view's own context.
      return new MenuInflaterWrapper(this.contextView.getContext());
   }

   @Override
   public final CharSequence getSubtitle() {
      return this.contextView.getSubtitle();
   }

   @Override
   public final CharSequence getTitle() {
      return this.contextView.getTitle();
   }

   @Override
   public final void invalidate() {
      this.callback.prepareActionMode(this, this.menu);
   }

   @Override
   public final boolean isTitleOptional() {
      return this.contextView.s;
   }

   @Override
   public final void setCustomView(View view) {
      this.contextView.setCustomView(view);
      WeakReference reference;
      if (view != null) {
         // Held weakly so this mode does not keep the view from being garbage-collected; null
         // clears the reference.
         reference = new WeakReference(view);
      } else {
         reference = null;
      }

      this.customViewRef = reference;
   }

   @Override
   public final void setSubtitle(int resId) {
      // The resource is resolved through the stored context, then goes through the CharSequence
      // overload.
      this.setSubtitle(this.context.getString(resId));
   }

   @Override
   public final void setSubtitle(CharSequence subtitle) {
      this.contextView.setSubtitle(subtitle);
   }

   @Override
   public final void setTitle(int resId) {
      this.setTitle(this.context.getString(resId));
   }

   @Override
   public final void setTitle(CharSequence title) {
      this.contextView.setTitle(title);
   }

   @Override
   public final void setTitleOptional(boolean titleOptional) {
      // Kept in the inherited field and on the view; isTitleOptional reads the view's flag, not
      // this field.
      this.titleOptional = titleOptional;
      this.contextView.setTitleOptional(titleOptional);
   }
}
