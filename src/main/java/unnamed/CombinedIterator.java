/*
 * Lazy iterator whose behavior is chosen by a mode number fixed at construction, with three
 * untyped slots reinterpreted for each mode. Mode 0 chains two collections and skips anything from
 * the second that the first contains. Mode 1 filters two iterators, each against a collection held
 * by the source. Mode 2 walks a graph and returns a node only after the nodes reached beneath it.
 * Any other mode drops consecutive duplicates by comparator. AbstractIterator calls computeNext on
 * demand.
 */
package unnamed;

import com.google.common.collect.AbstractIterator;
import com.google.common.collect.UnmodifiableIterator;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Iterator;

public final class CombinedIterator extends AbstractIterator {
    public final int mode;
    public final Object source;
    public final Object primary;
    /**
     * Reused per mode: the second iterator, the stack of deferred nodes, or the last returned
     * element.
     */
    public Object iterator;

    public CombinedIterator(com.google.common.collect.a4 setView) {
        super();
        this.mode = 0;
        this.source = setView;
        this.primary = setView.a.iterator();
        this.iterator = setView.b.iterator();
    }

    /**
     * Mode 3 leaves the last-element slot null, so the first input element is always returned.
     */
    public CombinedIterator(UnmodifiableIterator unmodifiableIterator, Comparator comparator) {
        this.mode = 3;
        this.primary = unmodifiableIterator;
        this.source = comparator;
    }

    @Override // com.google.common.collect.AbstractIterator
    public final Object computeNext() {
        Object result;
        Object node;
        switch (this.mode) {
            case 0:
                Iterator secondIterator = (Iterator) this.iterator;
                Iterator firstIterator = (Iterator) this.primary;
                // The primary iterator is drained unfiltered first. After that, only elements of
                // the second that the source's a does not contain are returned, so an element
                // found in both appears once.
                if (firstIterator.hasNext()) {
                    result = firstIterator.next();
                } else {
                    do {
                        if (secondIterator.hasNext()) {
                            result = secondIterator.next();
                        } else {
                            result = endOfData();
                            break;
                        }
                    } while (((com.google.common.collect.a4) this.source).a.contains(result));
                }
                return result;
            case 1:
                Iterator restIterator = (Iterator) this.iterator;
                com.google.common.collect.d4 setView = (com.google.common.collect.d4) this.source;
                Iterator headIterator = (Iterator) this.primary;
                Object candidate;
                do {
                    // Primary elements are returned unless the source's b contains them; once the
                    // primary is exhausted, the second iterator is filtered against a instead.
                    if (!headIterator.hasNext()) {
                        do {
                            if (!restIterator.hasNext()) {
                                return endOfData();
                            }
                            candidate = restIterator.next();
                        } while (setView.a.contains(candidate));
                        return candidate;
                    }
                    candidate = headIterator.next();
                } while (setView.b.contains(candidate));
                return candidate;
            case 2:
                ArrayDeque stack = (ArrayDeque) this.iterator;
                com.google.common.graph.l traversal = (com.google.common.graph.l) this.source;
                ArrayDeque horizon = (ArrayDeque) this.primary;
                while (true) {
                    // A null node means the traversal has nothing left, so deferred parents come
                    // off the stack, last pushed first.
                    node = traversal.a(horizon);
                    if (node == null) {
                        if (stack.isEmpty()) {
                            return endOfData();
                        }
                        return stack.pop();
                    }
                    Iterator successors = traversal.a.successors(node).iterator();
                    // A node without successors is returned at once. A node with successors goes
                    // on the stack while its successors are explored first.
                    if (!successors.hasNext()) {
                        break;
                    }
                    horizon.addFirst(successors);
                    stack.push(node);
                }
                return node;
            default:
                Iterator input = (Iterator) this.primary;
                // For example, with natural ordering the input 1,1,2,2,1 yields 1,2,1, because
                // only adjacent repeats are dropped.
                while (input.hasNext()) {
                    Object next = input.next();
                    Object last = this.iterator;
                    // skip elements equal to the previously returned one
                    if (last == null || ((Comparator) this.source).compare(next, last) != 0) {
                        this.iterator = next;
                        return next;
                    }
                }
                // Clearing the last element drops the reference once the input is exhausted.
                this.iterator = null;
                return endOfData();
        }
    }

    /**
     * Stores the three slots unchanged; what each slot means is fixed by the computeNext case for
     * the given mode.
     */
    public CombinedIterator(int i, Object obj, Object obj2, Object obj3) {
        this.mode = i;
        this.source = obj;
        this.primary = obj2;
        this.iterator = obj3;
    }
}
