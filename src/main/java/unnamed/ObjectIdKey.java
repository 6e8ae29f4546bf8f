/*
 * Key pairing a target reference with an int id. Two keys are equal only when they hold the very
 * same target and the same id. hashCode wraps on overflow; for example, identity hash 2 and id 3
 * give 131073.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzgj;

/** Class that identifies objects by identity and associates them with an ID. */
public final class ObjectIdKey {
    public final Object target;
    public final int id;

    public ObjectIdKey(int id, zzgj target) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ObjectIdKey)) {
            return false;
        }
        ObjectIdKey that = (ObjectIdKey) obj;
        return target == that.target && id == that.id;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(target) * 65535 + id;
    }
}
