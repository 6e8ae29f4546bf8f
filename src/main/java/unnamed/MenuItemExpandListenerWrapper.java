/*
 * Passes action-view expand and collapse events to another listener, first swapping the item for
 * the one menuItemMapper.wrapItem returns, so the delegate sees the mapped item. The delegate's
 * boolean decides whether the expand or collapse goes ahead.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemExpandListenerWrapper implements MenuItem.OnActionExpandListener {

  public final MenuItemMapper menuItemMapper;
  public final MenuItem.OnActionExpandListener delegate;

  public MenuItemExpandListenerWrapper(MenuItemMapper menuItemMapper, MenuItem.OnActionExpandListener delegate) {
    this.menuItemMapper = menuItemMapper;
    this.delegate = delegate;
  }

  @Override
  public boolean onMenuItemActionCollapse(MenuItem item) {
    item = menuItemMapper.wrapItem((MenuItem) item);
    return delegate.onMenuItemActionCollapse(item);
  }

  @Override
  public boolean onMenuItemActionExpand(MenuItem item) {
    item = menuItemMapper.wrapItem((MenuItem) item);
    return delegate.onMenuItemActionExpand(item);
  }
}
