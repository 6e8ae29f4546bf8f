/*
 * Node contract for a doubly linked structure, with a getter and setter for each neighbour.
 */
package unnamed;

public interface LinkedNode {
    LinkedNode getNext();

    LinkedNode getPrevious();

    void setNext(LinkedNode linkedNode);

    void setPrevious(LinkedNode linkedNode);
}
