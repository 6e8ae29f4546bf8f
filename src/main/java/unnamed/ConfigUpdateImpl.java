/*
 * Value object holding the set of updated Remote Config keys, with equality, hash code and string
 * form all derived from that set alone.
 */
package unnamed;

import com.google.firebase.remoteconfig.ConfigUpdate;

import java.util.Set;

public final class ConfigUpdateImpl extends ConfigUpdate {
    public final Set<String> updatedKeys;

    /**
     * A null set is reported through ErrorReporter, and then `throw null` raises a
     * NullPointerException, so a constructed instance never holds a null updatedKeys.
     */
    public ConfigUpdateImpl(Set<String> set) {
        if (set != null) {
            this.updatedKeys = set;
            return;
        }
        ErrorReporter.report("Null updatedKeys");
        throw null;
    }

    @Override
    public final Set<String> getUpdatedKeys() {
        return this.updatedKeys;
    }

    @Override
    public final boolean equals(Object object) {
        boolean bl = true;
        if (object == this) {
            return bl;
        }
        // Any ConfigUpdate implementation, not only this class, compares equal when its
        // getUpdatedKeys() set equals this one's.
        boolean bl2 = object instanceof ConfigUpdate;
        if (bl2) {
            object = (ConfigUpdate) object;
            Set set = this.updatedKeys;
            object = ((ConfigUpdate)object).getUpdatedKeys();
            boolean bl3 = set.equals(object);
            if (!bl3) {
                return false;
            }
        } else {
            return false;
        }
        return bl;
    }

    @Override
    public final int hashCode() {
        Set<String> set = this.updatedKeys;
        // The set's hash is XORed with 1000003; for example, an empty set hashes to 0, which gives
        // 1000003.
        int n = 1000003 ^ (int)set.hashCode();
        return n;
    }

    @Override
    public final String toString() {
        return "ConfigUpdate{updatedKeys=" + this.updatedKeys + "}";
    }
}
