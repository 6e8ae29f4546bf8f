/*
 * Lazy view over a source iterable, where kind decides how each new iterator is built. Kind 0
 * filters with a Predicate operand, kind 1 maps with a Function operand, and any other kind merges
 * the iterators that IteratorFunction produces from the source's elements, ordered by a Comparator
 * operand. Nothing is computed until iterator() is called, so each call reads the source again.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;

import java.util.Comparator;
import java.util.Iterator;

public final class DerivedFluentIterable extends FluentIterable {
    public final int kind;
    public final Iterable source;
    /**
     * The operand's type must match kind; a mismatch shows up only as a ClassCastException when
     * iterator() runs.
     */
    public final Object operand;

    public DerivedFluentIterable(Iterable iterable, int i, Object o) {
        this.kind = i;
        this.source = iterable;
        this.operand = o;
    }

    public final Iterator iterator() {
        switch (this.kind) {
            default: {
                final IteratorFunction iteratorFunction = new IteratorFunction(1);
                final Comparator comparator = (Comparator) this.operand;
                // mergeSorted assumes each input iterator is already sorted by the comparator; it
                // interleaves them but does not sort their contents.
                return Iterators.mergeSorted(Iterables.transform(this.source, (Function) iteratorFunction), (Comparator) comparator);
            }
            case 1: {
                return Iterators.transform(this.source.iterator(), (Function)this.operand);
            }
            case 0: {
                return Iterators.filter(this.source.iterator(), (Predicate)this.operand);
            }
        }
    }
}
