/*
 * Presents an Object[] as a read-only Collection. Queries read the array directly: size and
 * isEmpty use its length, and contains does a linear scan. Every mutating method throws
 * UnsupportedOperationException. The shareArray flag decides whether toArray() may return the
 * backing array itself rather than a copy.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ArrayAsList implements Collection, MappedCollectionMarker {

    public final Object[] elements;
    public final boolean shareArray;

    public ArrayAsList(Object[] objArr, boolean z) {
        this.elements = objArr;
        this.shareArray = z;
    }

    /**
     * add, addAll, clear, remove, removeAll and retainAll all throw, so content can only be set
     * through the constructor's array.
     */
    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Finds the first match from index 0. A null argument matches only a null slot (by ==), and
     * any other argument uses obj.equals(element), so a null element is passed to equals and never
     * has equals called on it.
     */
    @Override
    public final boolean contains(Object obj) {
        Object[] elements = this.elements;
        int index = -1;
        if (obj == null) {
            for (int i = 0; i < elements.length; i++) {
                if (elements[i] == null) {
                    index = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < elements.length; i++) {
                if (obj.equals(elements[i])) {
                    index = i;
                    break;
                }
            }
        }
        // The index is kept only to test for a hit, so the result is true exactly when some slot
        // matched.
        return index >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // getClass() on a null collection throws NullPointerException before any work is done.
        collection.getClass();
        Iterable iterable = (Iterable) collection;
        // An empty argument is contained trivially, even when this collection is empty.
        if (((Collection) iterable).isEmpty()) {
            return true;
        }
        // Each element costs one linear contains scan, so a check of m elements against n slots is
        // O(m·n).
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return elements.length == 0;
    }

    @Override
    public final Iterator iterator() {
        return new ArrayIterator(elements);
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return elements.length;
    }

    @Override
    public final Object[] toArray() {
        Object[] objArr = elements;
        // The backing array is returned directly only when it may be shared and is a plain Object[]
        if (shareArray && objArr.getClass().equals(Object[].class)) {
            return objArr;
        }
        // Copying with Object[].class gives a result whose runtime type is exactly Object[], even
        // when the backing array is, for example, a String[]. Storing a non-String in the copy
        // then cannot throw ArrayStoreException.
        Object[] copyOf = Arrays.copyOf(objArr, objArr.length, Object[].class);
        copyOf.getClass();
        return copyOf;
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        // A null target array fails here with NullPointerException before delegation.
        objArr.getClass();
        return ByteUtils.toTypedArray(this, objArr);
    }
}
