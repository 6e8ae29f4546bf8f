/*
 * Supplies a Rect on demand through one abstract method that subclasses implement.
 */
package unnamed;

import android.graphics.Rect;

public abstract class BoundsProvider {
    public abstract Rect getBounds();
}
