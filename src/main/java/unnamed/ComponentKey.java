/*
 * Immutable key pairing a Qualified identity with an allow-eager flag; equals and hashCode both
 * use both fields, so it works as a key in hash-based collections.
 */
package unnamed;

import com.google.firebase.components.Qualified;

public final class ComponentKey {
    public final Qualified qualified;
    public final boolean allowEager;

    public ComponentKey(Qualified qualified, boolean allowEager) {
        this.qualified = qualified;
        this.allowEager = allowEager;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ComponentKey) {
            ComponentKey other = (ComponentKey) obj;
            if (other.qualified.equals(qualified) && other.allowEager == allowEager) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the Qualified hash by xor and multiply with 1000003, then xors in the flag's
        // Boolean hash, so two keys that differ only in the flag usually hash apart.
        return ((qualified.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(allowEager).hashCode();
    }
}
