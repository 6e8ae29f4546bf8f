/*
 * Drop-down list popup anchored to an AppCompatSpinner. showPopup sizes and places the list
 * through updateDropDownLayout, shows it, then scrolls to and checks the spinner's selected item.
 * On a first show it also adds a global layout listener and a dismiss listener that is given that
 * same layout listener. The adapter and horizontal offset set here feed the layout step.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

public final class SpinnerPopupWindow extends PopupDelegate implements ListPopupApi {

   public final AppCompatSpinner spinner;
   public CharSequence prompt;
   public ListAdapter adapter;
   public final Rect backgroundPadding;
   public int horizontalOffset;

   public SpinnerPopupWindow(final AppCompatSpinner spinner, final Context context, final AttributeSet attrs, final int defStyleAttr) {
      super(context, attrs, defStyleAttr, 0);
      this.backgroundPadding = new Rect();
      this.spinner = spinner;
      this.anchorView = spinner;
      this.modal = true;
      this.popup.setFocusable(true);
      this.itemClickListener = new ItemClickRouter(1, this);
   }

   /**
    * isShowing is read before show(), so the code below can tell a first show from a refresh of a
    * popup that is already open.
    */
   @Override
   public final void showPopup(int textDirection, int textAlignment) {
      final PopupWindow popWindow = this.popup;
      final boolean showing = popWindow.isShowing();
      this.updateDropDownLayout();
      // Mode 2 is INPUT_METHOD_NOT_NEEDED, so the popup may overlap a soft keyboard instead of
      // being moved for it.
      this.popup.setInputMethodMode(2);
      this.show();
      final ListViewBase listView = this.dropDownList;
      // Choice mode 1 is single choice, which lets setItemChecked below mark the selected row.
      listView.setChoiceMode(1);
      listView.setTextDirection(textDirection);
      listView.setTextAlignment(textAlignment);
      final AppCompatSpinner spinner = this.spinner;
      final int selectedItemPosition = spinner.getSelectedItemPosition();
      final ListViewBase shownList = this.dropDownList;
      if (this.popup.isShowing() && shownList != null) {
         shownList.setListSelectionHidden(false);
         shownList.setSelection(selectedItemPosition);
         if (shownList.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
            shownList.setItemChecked(selectedItemPosition, true);
         }
      }

      // A refresh of an open popup skips this, so repeated calls don't add further layout
      // listeners.
      if (!showing) {
         final ViewTreeObserver viewTreeObserver = spinner.getViewTreeObserver();
         if (viewTreeObserver != null) {
            final GlobalLayoutDispatcher layoutListener = new GlobalLayoutDispatcher(1, this);
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
            this.popup.setOnDismissListener(new SpinnerDismissListener(this, layoutListener));
            return;
         }
      }

   }

   /**
    * Sets the content width and horizontal offset from the spinner's current geometry; showPopup
    * runs it before show().
    */
   public final void updateDropDownLayout() {
      final PopupWindow popWindow = this.popup;
      final Drawable background = popWindow.getBackground();
      final AppCompatSpinner spinner = this.spinner;
      final Rect padding = spinner.h;
      int right;
      if (background != null) {
         // getPadding fills the spinner's Rect in place. Layout direction 1 is RTL: the shift is
         // the background's right padding there, and minus its left padding otherwise.
         background.getPadding(padding);
         boolean flag = ViewSupport.flag;
         if (spinner.getLayoutDirection() == 1) {
            right = padding.right;
         } else {
            right = -padding.left;
         }
      } else {
         right = 0;
         padding.right = 0;
         padding.left = 0;
      }

      final int padding1 = spinner.getPaddingLeft();
      final int padding2 = spinner.getPaddingRight();
      final int width = spinner.getWidth();
      final int i = spinner.g;
      // WRAP_CONTENT: spinner.a's result is capped at the screen width minus background padding,
      // then raised to the spinner's inner width. Example: a result of 900 against a screen of
      // 1080 with padding 16 per side stays 900; a 400-wide spinner with padding 20 per side sets
      // a floor of 360.
      if (i == ViewGroup.LayoutParams.WRAP_CONTENT) {
         int contentWidth = spinner.a((SpinnerAdapter) adapter, popWindow.getBackground());
         int maxWidth = spinner.getContext().getResources().getDisplayMetrics().widthPixels - padding.left - padding.right;
         this.setContentWidth(Math.max(contentWidth > maxWidth ? maxWidth : contentWidth, width - padding1 - padding2));
      } else if (i == ViewGroup.LayoutParams.MATCH_PARENT) {
         this.setContentWidth(width - padding1 - padding2);
      } else {
         this.setContentWidth(i);
      }

      boolean rtlFlag = ViewSupport.flag;
      // Example, LTR: paddingLeft 20, offset 0 and background left padding 16 give right = -16 and
      // an offset of 4.
      this.dropDownHorizontalOffset = spinner.getLayoutDirection() == 1 ? width - padding2 - dropDownWidth - horizontalOffset + right : padding1 + horizontalOffset + right;
   }

   @Override
   public final CharSequence getPrompt() {
      return this.prompt;
   }

   @Override
   public final void setPrompt(final CharSequence prompt) {
      this.prompt = prompt;
   }

   @Override
   public final void setHorizontalOffset(final int offset) {
      this.horizontalOffset = offset;
   }

   @Override
   public final void setAdapter(final ListAdapter adapter) {
      super.setAdapter(adapter);
      // Kept here too, since updateDropDownLayout passes it to spinner.a.
      this.adapter = adapter;
   }
}
