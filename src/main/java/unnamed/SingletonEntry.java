/*
 * Keeps a key, a hash and a reference to one further w1 entry, which the a() override hands back
 * unchanged.
 */
package unnamed;

public final class SingletonEntry extends com.google.common.collect.w1 {
    public final com.google.common.collect.w1 entry;

    public SingletonEntry(Object key, int hash, com.google.common.collect.w1 entry) {
        super(hash, key);
        this.entry = entry;
    }

    @Override
    public final HashNode a() {
        return this.entry;
    }
}
