package unnamed;

import java.util.HashMap;

/**
 * The IAB helper's inventory: the purchases found, by sku.
 */
public final class HelperState {
    public final HashMap purchaseMap = new HashMap();
}
