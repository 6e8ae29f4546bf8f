/*
 * Holds two parallel arrays of the same fixed length, values and slots, a position that starts at
 * 0, and the CoroutineContext given at construction.
 */
package unnamed;

public final class SlotBuffer {
    public int position;
    public final Object[] values;
    public final CoroutineContext owner;
    public final ads_mobile_sdk.ti3[] slots;

    public SlotBuffer(int size, CoroutineContext coroutineContext) {
        this.owner = coroutineContext;
        this.values = new Object[size];
        this.slots = new ads_mobile_sdk.ti3[size];
    }
}
