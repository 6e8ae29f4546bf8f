/*
 * Presents a LazyStringArrayList as a list of byte arrays when mode is 0, or of ByteString values
 * for any other mode. Every call is forwarded to the backing list, so the view holds no elements
 * of its own and shows later changes to that list. Writes convert the argument on the way in, and
 * reads convert the stored value on the way out.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.LazyStringArrayList;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class ByteListView extends AbstractList implements RandomAccess {
    /**
     * Fixed at construction; 0 selects byte[] elements and every other value selects ByteString.
     */
    public final int mode;
    public final LazyStringArrayList list;

    public ByteListView(final LazyStringArrayList list, final int mode) {
        super();
        this.mode = mode;
        this.list = list;
    }

    @Override
    public void add(final int n, final Object o) {
        switch (this.mode) {
            default: {
                // The cast throws ClassCastException if the element is not a ByteString. modCount
                // is bumped only after the insert returns, so a failed insert leaves open
                // iterators usable.
                LazyStringArrayList.access$500(this.list, n, (ByteString)o);
                ++modCount;
                break;
            }
            case 0: {
                LazyStringArrayList.access$200(this.list, n, (byte[])o);
                ++modCount;
                break;
            }
        }
    }

    @Override
    public Object get(final int n) {
        switch (this.mode) {
            default: {
                return this.list.getByteString(n);
            }
            case 0: {
                return this.list.getByteArray(n);
            }
        }
    }

    @Override
    public Object remove(final int n) {
        switch (this.mode) {
            default: {
                final String s = this.list.remove(n);
                ++modCount;
                // The backing list holds Strings, so the removed value is converted back to the
                // view's element type before it is returned.
                return LazyStringArrayList.asByteString(s);
            }
            case 0: {
                final String s2 = this.list.remove(n);
                ++modCount;
                return LazyStringArrayList.asByteArray(s2);
            }
        }
    }

    @Override
    public Object set(final int n, final Object o) {
        switch (this.mode) {
            default: {
                final Object previous = LazyStringArrayList.access$300(this.list, n, (ByteString)o);
                ++modCount;
                return LazyStringArrayList.asByteString(previous);
            }
            case 0: {
                final Object previous = LazyStringArrayList.access$000(this.list, n, (byte[])o);
                ++modCount;
                return LazyStringArrayList.asByteArray(previous);
            }
        }
    }

    @Override
    public int size() {
        switch (this.mode) {
            default: {
                return this.list.size();
            }
            case 0: {
                return this.list.size();
            }
        }
    }
}
