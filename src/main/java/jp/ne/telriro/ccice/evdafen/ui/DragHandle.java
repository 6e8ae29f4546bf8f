/*
 * Value object for one draggable handle on the wave view, holding its type, an optional mark, a
 * hit rectangle and a cursor x, with field-by-field equality and hash.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.graphics.RectF;

import jp.ne.telriro.ccice.evdafen.mark.Mark;


public final class DragHandle {
  public final WaveView.DragHandleType type;
  public final Mark mark;
  public final RectF rect;
  public final float cursorX;

  public DragHandle(WaveView.DragHandleType type, Mark mark, RectF rect, float cursorX) {
    super();
    this.type = type;
    this.mark = mark;
    this.rect = rect;
    this.cursorX = cursorX;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof DragHandle) {
        DragHandle that = (DragHandle) other;
        // Mark may be null, and Objects.equals treats two nulls as equal; Float.compare makes NaN
        // equal NaN but tells 0.0f apart from -0.0f.
        if (this.type == that.type && java.util.Objects.equals(this.mark, that.mark) && this.rect.equals(that.rect) && Float.compare(this.cursorX, that.cursorX) == 0) {
          return true;
        }
      }

      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Mixes the same fields as equals with the usual factor 31, so equal handles hash alike; a
    // null mark adds 0, while type and rect must be non-null or hashCode throws.
    int result = this.type.hashCode() * 31;
    Mark mark = this.mark;
    result = (result + (mark == null ? 0 : mark.hashCode())) * 31;
    result = (this.rect.hashCode() + result) * 31;
    return Float.hashCode(this.cursorX) + result;
  }

  @Override
  public String toString() {
    return "DragHandle(type=" + this.type + ", mark=" + this.mark + ", rect=" + this.rect + ", cursorX=" + this.cursorX + ')';
  }
}
