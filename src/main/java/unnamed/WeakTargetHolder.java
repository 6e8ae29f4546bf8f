/*
 * Holds a ReferencedTarget only through a WeakReference, alongside a mutable count and a valid
 * flag that starts false.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakTargetHolder {
    public int count;
    public final WeakReference target;
    public boolean valid;

    public WeakTargetHolder(int count, ReferencedTarget referencedTarget) {
        this.target = new WeakReference(referencedTarget);
        this.count = count;
    }
}
