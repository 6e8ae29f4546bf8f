/*
 * Pool that fills one slot per stripe with a fresh object from the supplier and returns slots by
 * index. The slot count is mask + 1, where mask is set by the superclass constructor from
 * minimumSize.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

public final class SupplierStripedPool extends PowerOfTwoStripes
{
    public final Object[] stripes;

    public SupplierStripedPool(int minimumSize, Supplier supplier) {
        super(minimumSize);
        // 1073741824 is 2^30, the largest power of two an int can hold; this check runs after the
        // superclass constructor.
        Preconditions.checkArgument(minimumSize <= 1073741824, "Stripes must be <= 2^30)");
        this.stripes = new Object[mask + 1];

        // The supplier is called once per slot, so with a mask of 7 it is called eight times.
        for(int i = 0; i < this.stripes.length; ++i) {
            this.stripes[i] = supplier.get();
        }

    }
  @Override public final Object getAt(int index) {
    // The index is not masked here, so it must already lie between 0 and size() - 1.
    return stripes[index];
  }

  @Override public final int size() {
    return stripes.length;
  }
}
