/*
 * Walks TreeNode links from next up to and including end. It follows next links when direction is
 * 0 and previous links otherwise. handle moves next and end off a node that is being removed, so
 * the walk continues without it.
 */
package unnamed;

import java.util.Iterator;

// Iterates over linked nodes in one of two directions and stays valid when a node is removed.
public final class NodeIterator extends TreeListBase implements Iterator {

    public TreeNode next;
    public TreeNode end;
    // 0 follows the next links, any other value the previous links
    public final int direction;

    public NodeIterator(
        TreeNode start, TreeNode end, int direction) {
        super();
        this.direction = direction;
        this.end = end;
        this.next = start;
    }

    // Called when a node is removed
    @Override
    public final void handle(TreeNode node) {
        NodeIterator _this = this;
        // Removing the only node left to visit empties the iterator; end is then null, so the two
        // checks below do nothing.
        if (_this.end == node && node == _this.next) {
            _this.next = null;
            _this.end = null;
        }

        // end steps one node back toward the start. Example: with direction 0 over A, B, C,
        // removing C makes B the end.
        if (_this.end == node) {
            TreeNode newEnd;
            switch (_this.direction) {
                case 0: {
                    newEnd = _this.end.previous;
                    break;
                }
                default: {
                    newEnd = _this.end.next;
                }
            }

            _this.end = newEnd;
        }

        if (_this.next == node) {
            TreeNode newNext;
            // If the removed next was also end, or no end is left, iteration stops; otherwise it
            // skips to the following node.
            if (_this.next == _this.end || _this.end == null) {
                newNext = null;
            } else {
                newNext = _this.nextAfter(_this.next);
            }

            _this.next = newNext;
        }
    }

    public final TreeNode nextAfter(TreeNode node) {
        NodeIterator _this = this;
        switch (_this.direction) {
            case 0: {
                return node.next;
            }
        }

        return node.previous;
    }


    @Override
    public final boolean hasNext() {
        NodeIterator ascending = this;
        return ascending.next != null;
    }

    @Override
    public final Object next() {
        TreeNode ascending = next;
        TreeNode newNext;
        // Reaching end clears next, so hasNext turns false once end has been returned.
        if (next == end || end == null) {
            newNext = null;
        } else {
            newNext = nextAfter(next);
        }

        next = newNext;
        return ascending;
    }
}
