/*
 * A live collection view of a MultimapView: kind 0 presents key-value entries and any other kind
 * presents values. Each operation forwards to the source, so clearing or removing through the view
 * changes the multimap.
 */
package unnamed;

import com.google.common.collect.Multimap;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public class KeyValueCollection extends AbstractCollection {
    public final int kind;
    public final MultimapView source;

    public KeyValueCollection(MultimapView source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void clear() {
        int kind = this.kind;
        Multimap source = this.source;
        switch (kind) {
            case (0):source.clear(); return;
            default:source.clear(); return;
        }
    }

    @Override
    public final boolean contains(Object o) {
        int kind = this.kind;
        MultimapView source = this.source;
        switch (kind) {
            case (0):final boolean containsEntry;
                // Only a Map.Entry can match, and its key and value must be present as one pair;
                // anything else gives false.
                if (o instanceof Map.Entry) {
                    final Map.Entry entry = (Map.Entry) o;
                    containsEntry = source.containsEntry(entry.getKey(), entry.getValue());
                }
                else {
                    containsEntry = false;
                }
                return containsEntry;
            default:return source.containsValue(o);
        }
    }

    @Override
    public final Iterator iterator() {
        int kind = this.kind;
        MultimapView source = this.source;
        switch (kind) {
            case (0):return source.entryIterator();
            default:return source.valueIterator();
        }
    }

    @Override
    public boolean remove(Object o) {
        switch(kind) {
            case (0):boolean remove;
                if (o instanceof Map.Entry) {
                final Map.Entry entry = (Map.Entry) o;
                final Object key = entry.getKey();
                final Object value = entry.getValue();
                remove = source.remove(key, value);

                return remove;
            }
            remove = false;
            return remove;
            // Values fall back to AbstractCollection.remove, which walks valueIterator and removes
            // the first equal value through the iterator.
            default:return super.remove(o);
        }
    }

    @Override
    public final int size() {
        int kind = this.kind;
        Multimap source = this.source;
        switch (kind) {
            // A multimap holds one value per key-value pair, so both views report the same size.
            case (0): return source.size();
            default:return source.size();
        }
    }
}
