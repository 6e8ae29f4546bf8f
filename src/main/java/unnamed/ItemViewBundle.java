/*
 * Mutable holder pairing a view and a label with related item data.
 */
package unnamed;

import android.view.View;

public final class ItemViewBundle {
    public View view;
    public String label;
    public ij2 payload;
    public BundleItem item;
    public BundleInfo info;
}
