/*
 * Gives a TextView emoji-aware behaviour by wrapping it in an EmojiTextViewWrapper held as the
 * target of a CompositeCallback. Filter, all-caps and enabled calls are forwarded to that target
 * as a CloseSuppressor. loadFromAttributes reads one boolean from the TextView styleable and
 * applies it through setEnabled.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public final class EmojiTextViewHelper {
   public final CompositeCallback helper;
   public final TextView textView;

   public EmojiTextViewHelper(TextView textView) {
      this.textView = textView;
      CompositeCallback callback = new CompositeCallback();
      callback.target = new EmojiTextViewWrapper(textView);
      this.helper = callback;
   }

   public final InputFilter[] getFilters(InputFilter[] filters) {
      return ((CloseSuppressor)this.helper.target).getFilters(filters);
   }

   public final boolean isEnabled() {
      return ((CloseSuppressor)this.helper.target).isEnabled();
   }

   public final void loadFromAttributes(AttributeSet set, int defStyleAttr) {
      TypedArray attributes = this.textView.getContext().obtainStyledAttributes(set, Styleables.textView, defStyleAttr, 0);
      boolean hasValue;
      // Emoji support stays on when the attribute is absent from the XML and the style.
      boolean enabled = true;
      try {
         hasValue = attributes.hasValue(14);
         if (hasValue) {
            enabled = attributes.getBoolean(14, true);
         }
      } finally {
         // Recycling in finally hands the TypedArray back even if reading the attribute throws.
         attributes.recycle();
      }

      // Applied only after the attributes are recycled, so the TypedArray is never read after
      // release.
      this.setEnabled(enabled);
   }

   public final void setAllCaps(boolean allCaps) {
      ((CloseSuppressor)this.helper.target).setAllCaps(allCaps);
   }

   public final void setEnabled(boolean enabled) {
      ((CloseSuppressor)this.helper.target).setEnabled(enabled);
   }
}
