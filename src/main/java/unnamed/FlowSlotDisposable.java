/*
 * On dispose, removes this emitter's entry from the flow's buffer, working under the flow's lock.
 * It acts only if index is not below o() and the buffer cell for index still holds this object.
 * The cell is index masked by length − 1, so a length of 8 and an index of 13 give cell 5. It then
 * writes ColorMath.EMPTY_VALUE there and calls j().
 */
package unnamed;

public final class FlowSlotDisposable implements Disposable {
    public final kotlinx.coroutines.flow.m flow;
    public final long index;
    public final Object value;
    public final EmitterContinuation continuation;

    public FlowSlotDisposable(kotlinx.coroutines.flow.m flow, long index, Object value, EmitterContinuation continuation) {
        this.flow = flow;
        this.index = index;
        this.value = value;
        this.continuation = continuation;
    }

    // Clears this emitter's buffer slot if it still holds it.
    @Override // unnamed.Disposable
    public final void dispose() {
        kotlinx.coroutines.flow.m sharedFlow = this.flow;
        synchronized (sharedFlow) {
            long slotIndex = this.index;
            if (slotIndex >= sharedFlow.o()) {
                Object[] buffer = sharedFlow.h;
                buffer.getClass();
                if (buffer[((int) slotIndex) & (buffer.length - 1)] != this) {
                    return;
                }
                ColorMath.setAt(buffer, slotIndex, ColorMath.EMPTY_VALUE);
                sharedFlow.j();
            }
        }
    }
}
