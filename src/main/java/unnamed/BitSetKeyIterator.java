/*
 * Iterates the set bits of the holder's BitSet in ascending order, yielding the key at each bit's
 * position in the owner's index map key list.
 */
package unnamed;

import com.google.common.collect.AbstractIterator;

import java.util.BitSet;

public final class BitSetKeyIterator extends AbstractIterator {
    public int index = -1;
    public final BitSetHolder holder;

    @Override
    public final Object computeNext() {
        BitSetHolder bitSetHolder = this.holder;
        // Starting from -1 makes the first search begin at bit 0.
        this.index = ((BitSet) bitSetHolder.bits).nextSetBit(this.index + 1);
        if (this.index == -1) {
            return this.endOfData();
        }
        return ((KeyIndex) ((ContextHolder) bitSetHolder.owner).target).indexMap.keySet().asList().get(this.index);
    }

    public BitSetKeyIterator(BitSetHolder bitSetHolder) {
        this.holder = bitSetHolder;
    }

}
