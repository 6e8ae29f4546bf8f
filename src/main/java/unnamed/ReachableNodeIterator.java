/*
 * Picks the next new node from a deque of iterators. a() reads from the iterator at the deque's
 * head and returns the first element that the shared seen set did not already contain, adding it
 * to that set.
 */
package unnamed;

import com.google.common.graph.SuccessorsFunction;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public final class ReachableNodeIterator extends com.google.common.graph.l
{
    public final HashSet seen;

    public ReachableNodeIterator(SuccessorsFunction successorsFunction, HashSet hashSet)
    {
        super(successorsFunction);
        this.seen = hashSet;
    }

    @Override
    public final Object a(ArrayDeque arrayDeque)
    {
        Iterator iterator = (Iterator) arrayDeque.getFirst();
        while (iterator.hasNext())
        {
            Object next = iterator.next();
            // A null element throws NullPointerException here instead of being stored in seen.
            Objects.requireNonNull(next);
            if (this.seen.add(next))
            {
                return next;
            }
        }
        // Once the head iterator is exhausted, it is removed and null is returned, so the next
        // call reads from the iterator behind it.
        arrayDeque.removeFirst();
        return null;
    }
}
