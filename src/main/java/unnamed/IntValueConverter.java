/*
 * Unboxes each argument as an Integer; any other type throws ClassCastException.
 */
package unnamed;

import java.util.function.ToIntFunction;

public final class IntValueConverter implements ToIntFunction {
    public final int applyAsInt(Object obj) {
        return ((Integer) obj).intValue();
    }
}
