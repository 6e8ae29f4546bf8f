/*
 * Entry linked to a following entry, carrying its own hash, key and value.
 */
package unnamed;

public interface HashNode {
    HashNode getNext();

    int getHash();

    Object getKey();

    Object getValue();
}
