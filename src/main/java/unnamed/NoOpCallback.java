/*
 * Callback that casts each value to Unit and otherwise ignores it.
 */
package unnamed;

import kotlin.Unit;

public final class NoOpCallback implements ValueCallback2 {
    @Override
    public final void onChanged(Object value) {
        Unit unit = (Unit) value;
    }
}
