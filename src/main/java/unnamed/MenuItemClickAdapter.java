/*
 * Menu item click listener with two modes. Mode 0 reflectively invokes the Method held in source
 * on the object in listener, passing the item. Mode 1 wraps the item through the MenuWrapper and
 * forwards it to a plain listener. The no-argument constructor leaves listener and source null, so
 * both must be set before a click.
 */
package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickAdapter
    implements android.view.MenuItem.OnMenuItemClickListener
{

    /**
     * Parameter types for a handler method that takes a single MenuItem.
     */
    public static final Class METHOD_ARGS[] = {
        MenuItem.class
    };
    public Object listener;
    public final int mode;
    public Object source;

    public MenuItemClickAdapter(MenuWrapper obj, MenuItem.OnMenuItemClickListener obj1){
        mode = 1;
        source = obj;
        listener = obj1;
    }

    public MenuItemClickAdapter()
    {
        mode = 0;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuitem)
    {
    switch (mode){
        case 0:
        Method flag;
        try
        {
            Object obj = listener;
            flag = (Method)source;
            boolean flag1;
            // A boolean-returning handler decides the result itself. A handler with any other
            // return type counts as having handled the click.
            if (flag.getReturnType() == Boolean.TYPE)
            {
                flag1 = (Boolean)flag.invoke(obj, new Object[] {
                    menuitem
                });
            } else
            {
                flag1 = true;
                flag.invoke(obj, new Object[] {
                    menuitem
                });
            }
            return flag1;
        }
        catch (Exception exception)
        {
            // Any reflection or handler failure is reported to AckResultListener.onError, and the
            // click then returns false.
            AckResultListener.onError(exception);
        }
        break;
        default:
        return ((MenuItem.OnMenuItemClickListener)listener).onMenuItemClick(((MenuWrapper)source).wrapMenuItem(menuitem));
    }
        return false;
    }
}
