/*
 * Passes ActionProvider visibility changes on to a menu item: when itemHolder is set, its target
 * is cast to uh1 and handed to onItemVisibleChanged on that item's n field.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionProviderVisibilityWatcher implements ActionProvider.VisibilityListener {

   public CompositeCallback itemHolder;
   public final ActionProvider provider;


   public ActionProviderVisibilityWatcher(ActionProviderHost host, ActionProvider provider) {
      this.provider = provider;
   }

   @Override
   public final void onActionProviderVisibilityChanged(boolean isVisible) {
      CompositeCallback callback = this.itemHolder;
      // While itemHolder is null, visibility changes are dropped.
      if(callback != null) {
         uh1 menuItem = (uh1)callback.target;
         menuItem.n.onItemVisibleChanged(menuItem);
      }

   }
}
