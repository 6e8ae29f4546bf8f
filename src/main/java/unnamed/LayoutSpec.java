/*
 * A read-only description of a layout: column and row counts, orientation, gravity and layout
 * params.
 */
package unnamed;

import android.view.ViewGroup;

public interface LayoutSpec {
    int getColumnCount();

    int getOrientation();

    int getRowCount();

    ViewGroup.LayoutParams getLayoutParams();

    int getGravity();
}
