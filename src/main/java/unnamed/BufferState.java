/*
 * Plain mutable holder for two item lists and two status flags.
 */
package unnamed;

import java.util.ArrayList;

public final class BufferState {
    public ArrayList completedItems;
    public ArrayList pendingItems;
    public boolean active;
    public boolean closed;
}
