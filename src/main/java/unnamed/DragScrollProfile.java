package unnamed;

import com.mobeta.android.dslv.DragSortListView;

/**
 * How fast a drag-sort list scrolls while an item is dragged near its edge: half a dp per ms at the
 * edge, scaled by how deep into the scroll region the item is (w, 0 to 1).
 */
public final class DragScrollProfile implements DragSortListView.DragScrollProfile {
    public float density = AppContext.context.getResources().getDisplayMetrics().density;

    @Override
    public final float getSpeed(float w, long t) {
        return 0.5F * density * w;
    }
}
