/*
 * Guava predicate whose mode is fixed at construction. Kind 0 keeps top-level ClassPath.ClassInfo
 * entries, and any other kind keeps Class objects that are interfaces. Input of the wrong type
 * throws ClassCastException.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.reflect.ClassPath;

public final class ClassFilterPredicate implements Predicate {
    public final int kind;

    public ClassFilterPredicate(int i) {
        this.kind = i;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object t) {
        switch (this.kind) {
            case 0:
                return ((ClassPath.ClassInfo) t).isTopLevel();
            default:
                return ((Class) t).isInterface();
        }
    }
}
