/*
 * Random-access list base that passes false to AbstractFixedList's constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableListBase extends AbstractFixedList implements RandomAccess {
    protected ImmutableListBase() {
        super(false);
    }
}
