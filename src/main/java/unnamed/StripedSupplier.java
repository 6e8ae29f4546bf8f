/*
 * Supplier whose mode picks one of two Striped factories, both given the same stripe count; get
 * calls the factory anew each time, so nothing is cached here.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

public final class StripedSupplier implements Supplier {
    public final int mode;
    public final int stripeCount;

    public StripedSupplier(final int stripeCount, final int mode) {
        this.mode = mode;
        this.stripeCount = stripeCount;
    }

    @Override
    public final Object get() {
        final int mode = this.mode;
        final int stripeCount = this.stripeCount;
        switch (mode) {
            case 0:
                return Striped.a(stripeCount);
            default:
                return Striped.c(stripeCount);
        }
    }
}
