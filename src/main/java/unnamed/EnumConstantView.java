/*
 * Exposes a multiset's enum constants by index. get(n) returns enumConstants[n], so an n out of
 * range throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

import com.google.common.collect.EnumMultiset;

public final class EnumConstantView extends MultisetView {
    public final EnumMultiset multiset;
    
    public EnumConstantView(final EnumMultiset multiset) {
        super(multiset);
        this.multiset = multiset;
    }
    
    @Override
    public final Object get(final int n) {
        return this.multiset.enumConstants[n];
    }
}
