/*
 * A lazy sequence whose iterator type is chosen by kind: 0 gives SelectorIterator, 1 gives
 * PredicateIterator, and any other value gives MappedIterator, each built over this object.
 */
package unnamed;

import java.util.Iterator;

public final class MultiIterable implements LazySequence {
    public final int kind;
    public final Object classToInstanceMap;
    public final SolverContext value;

    public MultiIterable(Object obj, SolverContext solverContext, int i) {
        this.kind = i;
        this.classToInstanceMap = obj;
        this.value = solverContext;
    }

    /**
     * Each call returns a new iterator object.
     */
    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new SelectorIterator(this);
            case 1:
                return new PredicateIterator(this);
            default:
                return new MappedIterator(this);
        }
    }
}
