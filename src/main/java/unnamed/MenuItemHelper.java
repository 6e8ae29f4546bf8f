/*
 * Static pass-throughs to MenuItem methods for shortcut modifiers, content description, icon tint
 * and tooltip text. Each forwards its arguments and returns the item's own result, so the setters
 * can be chained.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public abstract class MenuItemHelper
{

    /**
     * These MenuItem methods exist only from API level 26, so callers must check the platform
     * version before using any of them.
     */
    public static int getAlphabeticModifiers (MenuItem menuitem)
    {
        return menuitem.getAlphabeticModifiers();
    }

    public static CharSequence getContentDescription (MenuItem menuitem)
    {
        return menuitem.getContentDescription();
    }

    public static ColorStateList getIconTintList (MenuItem menuitem)
    {
        return menuitem.getIconTintList();
    }

    public static PorterDuff.Mode getIconTintMode (MenuItem menuitem)
    {
        return menuitem.getIconTintMode();
    }

    public static int getNumericModifiers (MenuItem menuitem)
    {
        return menuitem.getNumericModifiers();
    }

    public static CharSequence getTooltipText (MenuItem menuitem)
    {
        return menuitem.getTooltipText();
    }

    /**
     * The int is the modifier mask, such as KeyEvent.META_CTRL_ON, that goes with the shortcut
     * character.
     */
    public static MenuItem setAlphabeticShortcut (MenuItem menuitem, char c, int i)
    {
        return menuitem.setAlphabeticShortcut(c, i);
    }

    public static MenuItem setContentDescription (MenuItem menuitem, CharSequence charsequence)
    {
        return menuitem.setContentDescription(charsequence);
    }

    public static MenuItem setIconTintList (MenuItem menuitem, ColorStateList colorstatelist)
    {
        return menuitem.setIconTintList(colorstatelist);
    }

    public static MenuItem setIconTintMode (MenuItem menuitem, PorterDuff.Mode mode)
    {
        return menuitem.setIconTintMode(mode);
    }

    public static MenuItem setNumericShortcut (MenuItem menuitem, char c, int i)
    {
        return menuitem.setNumericShortcut(c, i);
    }

    /**
     * Arguments follow MenuItem's order: numeric char, alphabetic char, numeric modifiers, then
     * alphabetic modifiers.
     */
    public static MenuItem setShortcut (MenuItem menuitem, char c, char c1, int i, int j)
    {
        return menuitem.setShortcut(c, c1, i, j);
    }

    public static MenuItem setTooltipText (MenuItem menuitem, CharSequence charsequence)
    {
        return menuitem.setTooltipText(charsequence);
    }
}
