/*
 * Each mutation casts the element to the view's form and forwards it to a static accessor of
 * LazyStringArrayList. It then increments modCount so that iterators over this view fail fast
 * after a change. Reads and removals convert the backing element to byte[] or ByteString on each
 * call, and the view keeps no storage of its own.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.LazyStringArrayList;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Live view of a LazyStringArrayList whose elements are byte arrays (type 0) or ByteStrings (any other type).
 */
public final class LazyStringListView extends AbstractList implements RandomAccess {
    /**
     * The type is not checked against the elements passed in: giving a type-0 view a ByteString,
     * or any other view a byte[], throws ClassCastException on add or set.
     */
    public final int type;
    public final LazyStringArrayList list;

    public LazyStringListView(LazyStringArrayList list, int i) {
        this.type = i;
        this.list = list;
    }

    @Override
    public final void add(int i, Object string) {
        switch (this.type) {
            case 0:
                LazyStringArrayList.access$200(this.list, i, (byte[]) string);
                // modCount rises only after the backing call returns, so a failed insert leaves it
                // unchanged.
                this.modCount++;
                return;
            default:
                LazyStringArrayList.access$500(this.list, i, (ByteString) string);
                this.modCount++;
                return;
        }
    }

    @Override
    public final Object get(int i) {
        switch (this.type) {
            case 0:
                return this.list.getByteArray(i);
            default:
                return this.list.getByteString(i);
        }
    }

    @Override
    public final Object remove(int i) {
        switch (this.type) {
            case 0:
                String remove = this.list.remove(i);
                this.modCount++;
                // The backing list's remove returns a String, and the view turns it back into a
                // byte[] so callers get the view's element type.
                return LazyStringArrayList.asByteArray(remove);
            default:
                String remove2 = this.list.remove(i);
                this.modCount++;
                return LazyStringArrayList.asByteString(remove2);
        }
    }

    @Override
    public final Object set(int i, Object string) {
        switch (this.type) {
            case 0:
                // The previous element comes back as an Object and is converted with asByteArray
                // before being returned, matching what get gives for the same slot.
                Object previous = LazyStringArrayList.access$000(this.list, i, (byte[]) string);
                this.modCount++;
                return LazyStringArrayList.asByteArray(previous);
            default:
                Object previous2 = LazyStringArrayList.access$300(this.list, i, (ByteString) string);
                this.modCount++;
                return LazyStringArrayList.asByteString(previous2);
        }
    }

    @Override
    public final int size() {
        // Both branches report the backing list's size, so the view's size follows any change made
        // through the list itself.
        switch (this.type) {
            case 0:
                return this.list.size();
            default:
                return this.list.size();
        }
    }
}
