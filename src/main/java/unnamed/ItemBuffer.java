/*
 * Holds an ordered item list with a cursor at index; inserts are synchronized and ignored once
 * closed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;

public final class ItemBuffer {
    public MarkStore listener;
    public boolean closed;
    public int index;
    public ArrayList<Item2> items;

    // Drops every item after the current position before appending the new one.
    public final void insertItem(Item2 item) {
        synchronized (this) {
            if (!this.closed) {
                while (this.items.size() > this.index) {
                    this.items.remove(this.index);
                }
                // After an insert, index equals the list size, so hasNext reports false right
                // after it.
                this.items.add(item);
                Objects.toString(item);
                this.index++;
            }
        }
    }

    public final boolean hasNext() {
        return this.index < this.items.size();
    }
}
