/*
 * Iterates the entries of one of two map types chosen by the constructor: kind 0 for
 * MutableListOwner and kind 1 for ArrayBackedMap. It first drains the map's overflowEntries, whose
 * iterator is fetched lazily on first use and then cached. After that it walks the list or array
 * part backwards from its last index to 0. Removal always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MapEntryIterator implements Iterator {
    public Iterator entryIterator;
    /**
     * Number of list or array entries not yet returned. next() decrements it and reads that slot,
     * so entries come out from the highest index down to 0.
     */
    public int index;
    public final int kind;
    public final AbstractMap map;

    public MapEntryIterator(MutableListOwner map) {
        this.kind = 0;
        this.map = map;
        // Starts at the list size. For example, 3 list entries are returned from slots 2, 1 and 0,
        // after all overflow entries.
        this.index = map.entryList.size();
    }

    public final Iterator getEntryIterator() {
        switch (this.kind) {
            case 0: {
                Iterator it = this.entryIterator;
                if (it != null) {
                    return it;
                }
                MutableListOwner owner = (MutableListOwner) this.map;
                Iterator it2 = owner.overflowEntries.entrySet().iterator();
                this.entryIterator = it2;
                return it2;
            }
            default: {
                Iterator it = this.entryIterator;
                if (it != null) {
                    return it;
                }
                ArrayBackedMap arrayMap = (ArrayBackedMap) this.map;
                Iterator it_alt = arrayMap.overflowEntries.entrySet().iterator();
                this.entryIterator = it_alt;
                return it_alt;
            }
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0: {
                // An index in 1..size means list entries remain. Otherwise, including when the
                // list has shrunk below the index, the answer comes from the overflow iterator.
                if (this.index <= 0 || this.index > ((MutableListOwner) this.map).entryList.size()) {
                    return getEntryIterator().hasNext();
                }
                return true;
            }
            default: {
                if (this.index <= 0 || this.index > ((ArrayBackedMap) this.map).entryCount) {
                    return getEntryIterator().hasNext();
                }
                return true;
            }
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0: {
                // This branch is checked first on every call, so every overflow entry is returned
                // before any list entry.
                if (getEntryIterator().hasNext()) {
                    return (Map.Entry) ((Iterator) getEntryIterator()).next();
                }
                List list = ((MutableListOwner) this.map).entryList;
                int i = this.index - 1;
                this.index = i;
                return (Map.Entry) list.get(i);
            }
            default: {
                if (getEntryIterator().hasNext()) {
                    return (Map.Entry) ((Iterator) getEntryIterator()).next();
                }
                // Calling next after the last entry drives the index to -1, and the array read
                // then throws ArrayIndexOutOfBoundsException.
                int i = this.index - 1;
                this.index = i;
                return (ArrayMapEntry) ((ArrayBackedMap) this.map).entryArray[i];
            }
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public MapEntryIterator(ArrayBackedMap map) {
        this.kind = 1;
        this.map = map;
        // Starts from entryCount rather than the array length, so slots beyond the count are never
        // read.
        this.index = map.entryCount;
    }
}
