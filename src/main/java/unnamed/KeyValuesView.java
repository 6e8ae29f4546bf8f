/*
 * Exposes the values stored under one key of a LinkedListMultimap as a sequential list, read live
 * from the multimap on each call.
 */
package unnamed;

import com.google.common.collect.LinkedListMultimap;

import java.util.AbstractSequentialList;
import java.util.ListIterator;

public final class KeyValuesView extends AbstractSequentialList {
    public final Object key;
    public final LinkedListMultimap multimap;

    public KeyValuesView(final LinkedListMultimap multimap, final Object key) {
        this.multimap = multimap;
        this.key = key;
    }

    @Override
    public final ListIterator listIterator(final int n) {
        return new KeyValueIterator(this.multimap, this.key, n);
    }

    @Override
    public final int size() {
        // A key with no entries has no chain in keyToKeyList, so size reports 0 instead of
        // failing.
        final NodeChain nodeChain = (NodeChain)this.multimap.keyToKeyList.get(this.key);
        int n;
        if (nodeChain == null) {
            n = 0;
        }
        else {
            n = nodeChain.size;
        }
        return n;
    }
}
