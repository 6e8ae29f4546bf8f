/*
 * A positional view whose get reads source according to type. Type 0 reads an ArrayTable value,
 * and 1 builds a TableEntryView after checking the index against the map size. Type 2 returns an
 * iterator over the index-th Iterable, and 3 reads an ImmutableList element. Any other type wraps
 * the ElementSource values in an ElementView.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayTable;
import com.google.common.collect.ImmutableList;

public final class IndexedElementView extends IndexedList {
    public final int type;
    public final Object source;

    /**
     * Passes the list's size and the given position to IndexedList, and fixes type at 3.
     */
    public IndexedElementView(ImmutableList immutableList, int position) {
        super(immutableList.size(), position);
        this.type = 3;
        this.source = immutableList;
    }

    public IndexedElementView(int size, int type, Object source) {
        super(size, 0);
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object get(int index) {
        int type = this.type;
        Object source = this.source;
        switch (type) {
            case 0:
                return ((ArrayTable) source).getValue(index);
            case 1:
                ImmutableMapView mapView = (ImmutableMapView) source;
                // An index outside the map's size throws IndexOutOfBoundsException before any
                // entry view is built.
                Preconditions.checkElementIndex(index, mapView.map.size());
                return new TableEntryView(mapView, index);
            case 2:
                return ((Iterable[]) ((IterableHolder) source).iterables)[index].iterator();
            case 3:
                return ((ImmutableList) source).get(index);
            default:
                return new ElementView(((ElementSource) source).values, index);
        }
    }
}
