/*
 * A Guava ForwardingMapEntry whose kind selects the behaviour. In setValue, kind 0 checks that the
 * new value is an instance of the entry's Class key, kind 1 rejects the call, and all other kinds
 * require a non-null value. Only kind 2 swaps the forwarded equals for Guava's standardEquals. The
 * one-argument constructor builds a null-checked, read-only entry.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ForwardingMapEntry;
import com.google.common.collect.MutableClassToInstanceMap;

import java.util.Map;

public final class ForwardingEntry extends ForwardingMapEntry {
    /**
     * Values other than 0, 1 and 2 behave like 2 in setValue but keep the forwarded equals.
     */
    public final int kind;
    public final Map.Entry delegate;

    public ForwardingEntry(Map.Entry entry) {
        this.kind = 1;
        // Null is rejected here, unlike in the two-argument constructor, which stores the entry
        // unchecked.
        this.delegate = (Map.Entry) Preconditions.checkNotNull(entry);
    }

    @Override // com.google.common.collect.ForwardingMapEntry, com.google.common.collect.ForwardingObject
    public final Map.Entry delegate() {
        switch (this.kind) {
            case 0:
                return this.delegate;
            case 1:
                return this.delegate;
            default:
                return this.delegate;
        }
    }

    @Override // com.google.common.collect.ForwardingMapEntry
    public boolean equals(Object obj) {
        switch (this.kind) {
            case 2:
                // standardEquals compares key and value with another Map.Entry instead of calling
                // the delegate's own equals.
                return standardEquals(obj);
            default:
                return super.equals(obj);
        }
    }

    @Override // com.google.common.collect.ForwardingMapEntry, java.util.Map.Entry
    public final Object setValue(Object obj) {
        switch (this.kind) {
            case 0:
                // The key must be a Class, and cast throws ClassCastException if the value is not
                // an instance of it, so a mismatched value never reaches the delegate.
                MutableClassToInstanceMap.cast((Class) getKey(), obj);
                return super.setValue(obj);
            case 1:
                throw new UnsupportedOperationException();
            default:
                return super.setValue(Preconditions.checkNotNull(obj));
        }
    }

    public ForwardingEntry(Map.Entry entry, int i) {
        this.kind = i;
        this.delegate = entry;
    }
}
