/*
 * Walks list in both directions from a start position, with index as a cursor between elements:
 * next reads at index and then advances, and previous steps back first and then reads. The size is
 * taken once in the constructor, so later additions or removals do not change the bounds.
 */
package unnamed;

import com.google.android.gms.internal.common.zzah;
import com.google.android.gms.internal.common.zzal;
import com.google.android.gms.internal.common.zzr;

public final class IndexedListIterator extends zzal {
    public final int size;
    /**
     * Ranges from 0 to size; for example, after next returns element 2, nextIndex is 3 and
     * previousIndex is 2.
     */
    public int index;
    public final zzah list;
    public IndexedListIterator(final zzah list, final int start) {
        super();
        final int length = list.size();
        zzr.zzc(start, length, "index");
        this.size = length;
        this.index = start;
        this.list = list;
    }

    public final Object elementAt(final int position) {
        return this.list.get(position);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            return this.elementAt(this.index++);
        }
        ErrorReporter.failNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (this.hasPrevious()) {
            return this.elementAt(--this.index);
        }
        ErrorReporter.failNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }
}
