/*
 * Operations a list popup exposes: showing state, adapter, background, prompt text, content width,
 * horizontal and vertical offsets, and selection by position with a mode argument.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface ListPopupApi {
   void dismiss();

   boolean isShowing();

   int getHorizontalOffset();

   void setAdapter(ListAdapter adapter);

   Drawable getBackground();

   void setBackgroundDrawable(Drawable background);

   void setContentWidth(int width);

   CharSequence getPrompt();

   void setPrompt(CharSequence prompt);

   void setHorizontalOffset(int offset);

   void setVerticalOffset(int offset);

   void setSelection(int position, int mode);

   int getVerticalOffset();
}
