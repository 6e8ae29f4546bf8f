/*
 * A breadth-first iterator over a tree defined by a Guava TreeTraverser. A FIFO queue starts with
 * the root; next removes the head and appends its children, and peek returns the head without
 * expanding it.
 */
package unnamed;

import com.google.common.collect.Iterables;
import com.google.common.collect.PeekingIterator;
import com.google.common.collect.TreeTraverser;
import com.google.common.collect.UnmodifiableIterator;

import java.util.ArrayDeque;

public final class TreeIterator extends UnmodifiableIterator implements PeekingIterator {
    public final TreeTraverser traverser;
    public final ArrayDeque queue = new ArrayDeque();

    public TreeIterator(TreeTraverser treeTraverser, Object obj) {
        this.traverser = treeTraverser;
        // ArrayDeque rejects null, so a null root throws NullPointerException here.
        this.queue.add(obj);
    }

    @Override // java.util.Iterator
    public final Object next() {
        ArrayDeque arrayDeque = this.queue;
        // remove throws NoSuchElementException on an empty queue, as Iterator.next requires.
        Object remove = arrayDeque.remove();
        // Children are queued only when their parent is returned. For example, root R with
        // children A and B yields R, then A, then B, and A's children come after B.
        Iterables.addAll(arrayDeque, this.traverser.children(remove));
        return remove;
    }

    @Override // com.google.common.collect.PeekingIterator
    public final Object peek() {
        // element also throws NoSuchElementException when the queue is empty.
        return this.queue.element();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return !this.queue.isEmpty();
    }
}
