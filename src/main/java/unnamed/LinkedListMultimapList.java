/*
 * Sequential list view over a LinkedListMultimap. It reports the multimap's size field and creates
 * its iterators on demand from a start index. Kind 0 iterates the multimap's nodes themselves, and
 * any other kind wraps a node iterator in a MultimapValueIterator.
 */
package unnamed;

import com.google.common.collect.LinkedListMultimap;

import java.util.AbstractSequentialList;
import java.util.ListIterator;

public final class LinkedListMultimapList extends AbstractSequentialList {
    public final int kind;
    public final LinkedListMultimap multimap;

    public LinkedListMultimapList(LinkedListMultimap linkedListMultimap, int i) {
        this.kind = i;
        this.multimap = linkedListMultimap;
    }

    @Override // java.util.AbstractList, java.util.AbstractSequentialList, java.util.List
    public final ListIterator listIterator(int i) {
        switch (this.kind) {
            case 0:
                return new MultimapNodeIterator(this.multimap, i);
            default:
                MultimapNodeIterator nodeIterator = new MultimapNodeIterator(this.multimap, i);
                // The same node iterator is given as both constructor arguments, so one cursor
                // underlies the returned iterator.
                return new MultimapValueIterator(nodeIterator, nodeIterator);
        }
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.List, java.util.Collection
    public final int size() {
        // The size is read live from the multimap on every call, so the view follows later changes
        // to it.
        return this.multimap.size;
    }
}
