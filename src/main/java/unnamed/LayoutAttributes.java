/*
 * Fills four layout settings from the styled attributes in an AttributeSet. Only indices that the
 * TypedArray reports as present are visited, and each read falls back to the field's current
 * value, so settings missing from the XML stay unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class LayoutAttributes {
  public int mode;
  public int columns;
  public float spacing;
  public float ratio;

  public final void loadFromAttributes(Context context, AttributeSet attributeSet) {
    TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.LAYOUT_ATTRIBUTES);
    int indexCount = typedArray.getIndexCount();

    for (int i = 0; i < indexCount; i++) {
      int index = typedArray.getIndex(i);
      if (index == 1) {
        spacing = typedArray.getFloat(index, spacing);
      } else if (index == 0) {
        // The raw value must be a valid index into MODE_VALUES, or the lookup below throws
        // ArrayIndexOutOfBoundsException.
        mode = typedArray.getInt(index, mode);
        // The attribute holds an index into the table of mode values.
        mode = LayoutConstants.MODE_VALUES[mode];
      } else if (index == 4) {
        columns = typedArray.getInt(index, columns);
      } else if (index == 3) {
        ratio = typedArray.getFloat(index, ratio);
      }
    }

    // Recycling returns the TypedArray to the framework's pool, so it must not be read after this
    // call.
    typedArray.recycle();
  }
}
