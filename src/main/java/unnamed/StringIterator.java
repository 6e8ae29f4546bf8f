/*
 * Wraps an iterator of strings: hasNext passes straight through, and next wraps each element in a
 * new zzas, failing with ClassCastException on a non-String element.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzas;

import java.util.Iterator;

public final class StringIterator implements Iterator {

    public final Iterator delegate;

    public StringIterator(Iterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final Object next() {
        return new zzas((String)delegate.next());
    }
}
