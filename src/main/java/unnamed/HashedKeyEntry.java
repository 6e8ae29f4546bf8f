/*
 * Base node holding a fixed key and its hash, both given to the constructor. getNext returns null
 * unless a subclass overrides it, so a plain entry has no successor.
 */
package unnamed;

public abstract class HashedKeyEntry implements HashNode {

    public final Object key;
    public final int hash;

    public HashedKeyEntry(int hash, Object key) {
        this.key = key;
        this.hash = hash;
    }

    @Override
    public HashNode getNext() {
        return null;
    }

    @Override
    public final int getHash() {
        return hash;
    }

    @Override
    public final Object getKey() {
        return key;
    }
}
