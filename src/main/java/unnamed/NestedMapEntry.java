/*
 * Map entry whose value lives inside a nested map. The outer entry's value is a map, and getValue
 * and setValue read or write that inner map at the key found in the owner's c, cast to n4, field
 * d.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Map;

public final class NestedMapEntry extends BaseMapEntry {
    public final Map.Entry entry;
    public final com.google.common.collect.m4 owner;

    public NestedMapEntry(final com.google.common.collect.m4 owner, final Map.Entry entry) {
        super(0);
        this.owner = owner;
        this.entry = entry;
    }

    public final Object getKey() {
        return this.entry.getKey();
    }

    public final Object getValue() {
        return ((Map)this.entry.getValue()).get(((com.google.common.collect.n4)this.owner.c).d);
    }

    public final Object setValue(final Object o) {
        // A null value is rejected by checkNotNull before put runs. The method returns whatever
        // put returns for that key.
        return ((Map)this.entry.getValue()).put(((com.google.common.collect.n4)this.owner.c).d, Preconditions.checkNotNull(o));
    }
}
