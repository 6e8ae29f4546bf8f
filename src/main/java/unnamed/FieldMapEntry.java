/*
 * Map entry with a comparable key, ordered by that key, whose value can be replaced only after its
 * owner's mutability check. equals and hashCode follow the Map.Entry contract, so it equals any
 * Map.Entry with an equal key and value, not only another FieldMapEntry.
 */
package unnamed;

import java.util.Map;

public final class FieldMapEntry implements Map.Entry, Comparable {
    public final Comparable key;
    public Object value;
    public final MutableListOwner owner;

    public FieldMapEntry(MutableListOwner mutableListOwner, Comparable comparable, Object obj) {
        this.owner = mutableListOwner;
        this.key = comparable;
        this.value = obj;
    }

    @Override
    public final int compareTo(Object obj) {
        // Only FieldMapEntry arguments are accepted, and this entry's key must be non-null for the
        // comparison.
        return this.key.compareTo(((FieldMapEntry) obj).key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Comparable comparable = this.key;
            // Keys and values are compared null-safely, so null matches only null.
            if (comparable == null ? entry.getKey() == null : comparable.equals(entry.getKey())) {
                obj = this.value;
                Object value = entry.getValue();
                return obj == null ? value == null : obj.equals(value);
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        Comparable comparable = this.key;
        int hashCode2 = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        if (obj == null) {
            hashCode = 0;
        } else {
            hashCode = obj.hashCode();
        }
        // XOR of the key and value hashes with null counted as 0, as Map.Entry requires; for
        // example, equal key and value hashes give 0.
        return hashCode2 ^ hashCode;
    }

    @Override
    public final Object setValue(Object obj) {
        // If checkMutable throws, the stored value is left unchanged.
        this.owner.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
