/*
 * Presents one of three backings as a List, chosen by the constructor. A List backing is forwarded
 * reads and writes. A CharSequence is viewed as Characters, and a Throwable's stack trace is read
 * frame by frame through Guava Throwables' reflective accessors. For the last two, write methods
 * fall through to AbstractList and throw UnsupportedOperationException.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class WrapperList extends AbstractList {
    /**
     * Selects the backing's type: 0 for List, 1 for CharSequence, 2 for Throwable. Every method
     * casts backing according to it.
     */
    public final int kind;
    public final Object backing;

    public WrapperList(List list) {
        super();
        this.kind = 0;
        // Only this constructor rejects null. A null CharSequence is stored as-is and fails later,
        // on the first size or get.
        this.backing = Preconditions.checkNotNull(list);
    }

    @Override
    public void add(int i, Object obj) {
        switch (this.kind) {
            case 0: {
                ((List) this.backing).add(i, obj);
                break;
            }
            default: {
                // AbstractList's add throws UnsupportedOperationException, so kinds 1 and 2 cannot
                // grow.
                super.add(i, obj);
                break;
            }
        }
    }

    @Override
    public boolean addAll(int i, Collection collection) {
        switch (this.kind) {
            case 0: {
                return ((List) this.backing).addAll(i, collection);
            }
            default: {
                // AbstractList.addAll range-checks the index and then calls add per element. It
                // therefore throws for non-empty input and returns false for an empty collection.
                return super.addAll(i, collection);
            }
        }
    }

    @Override
    public boolean contains(Object obj) {
        switch (kind) {
            case 0: {
                return ((List) backing).contains(obj);
            }
            default: {
                // AbstractCollection.contains walks the elements with equals, so for a
                // CharSequence only a Character can match. A String "b" is not found in "abc".
                return super.contains(obj);
            }
        }
    }

    @Override
    public final Object get(int i) {
        switch (kind) {
            case 0: {
                return ((List) backing).get(i);
            }
            case 1: {
                CharSequence charSequence = (CharSequence) backing;
                // Throws IndexOutOfBoundsException unless 0 <= i < length, before boxing the char.
                Preconditions.checkElementIndex(i, charSequence.length());
                return Character.valueOf(charSequence.charAt(i));
            }
            default: {
                // Reads one stack frame by index by invoking a reflectively obtained method on a
                // Guava-held object. If either is null, requireNonNull throws
                // NullPointerException.
                Throwable th = (Throwable) backing;
                Method method = Throwables.getStackTraceElementMethod;
                Objects.requireNonNull(method);
                Object obj = Throwables.jla;
                Objects.requireNonNull(obj);
                return (StackTraceElement) Throwables.invokeAccessibleNonThrowingMethod(method, obj, th, Integer.valueOf(i));
            }
        }
    }

    @Override
    public Object remove(int i) {
        switch (this.kind) {
            case 0: {
                return ((List) this.backing).remove(i);
            }
            default: {
                return super.remove(i);
            }
        }
    }

    @Override
    public Object set(int i, Object obj) {
        switch (this.kind) {
            case 0: {
                return ((List) this.backing).set(i, obj);
            }
            default: {
                return super.set(i, obj);
            }
        }
    }

    @Override
    public final int size() {
        switch (kind) {
            case 0: {
                return ((List) backing).size();
            }
            case 1: {
                return ((CharSequence) backing).length();
            }
            default: {
                Throwable th = (Throwable) backing;
                Method method = Throwables.getStackTraceDepthMethod;
                Objects.requireNonNull(method);
                Object obj = Throwables.jla;
                Objects.requireNonNull(obj);
                // The depth comes from the same reflective accessor object, so size and get agree
                // for kind 2.
                return (Integer) Throwables.invokeAccessibleNonThrowingMethod(method, obj, th);
            }
        }
    }

    public WrapperList(CharSequence charSequence) {
        super();
        this.kind = 1;
        this.backing = charSequence;
    }

    public WrapperList(Throwable th) {
        super();
        this.kind = 2;
        this.backing = th;
    }
}
