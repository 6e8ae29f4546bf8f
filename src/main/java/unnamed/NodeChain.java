/*
 * A doubly linked chain of ChainNode entries that starts holding one unlinked node as both head
 * and tail, with size 1.
 */
package unnamed;

public final class NodeChain {
    public ChainNode head;
    public ChainNode tail;
    public int size;

    public NodeChain(ChainNode chainNode) {
        this.head = chainNode;
        this.tail = chainNode;
        chainNode.prev = null;
        chainNode.next = null;
        this.size = 1;
    }
}
