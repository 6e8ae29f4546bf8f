/*
 * A no-argument block. Kind 0 returns the absolute path of external storage as a String, and every
 * other kind returns UnitValue.INSTANCE.
 */
package unnamed;

import android.os.Environment;

public final class PathSupplier implements CheckBlock {
    public final int kind;

    public PathSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            default:
                return UnitValue.INSTANCE;
        }
    }
}
