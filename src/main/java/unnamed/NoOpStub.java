/*
 * Implements SessionCallback with no behaviour: both getters return null, and the event, release
 * and reset calls return without doing anything.
 */
package unnamed;

public final class NoOpStub implements SessionCallback {
    public NoOpStub() {
    }

    @Override // unnamed.SessionCallback
    public final byte[] getData() {
        return null;
    }

    @Override // unnamed.SessionCallback
    public final String getName() {
        return null;
    }

    @Override // unnamed.SessionCallback
    public final void onEvent(long time, String text) {
    }

    @Override // unnamed.SessionCallback
    public final void release() {
    }

    @Override // unnamed.SessionCallback
    public final void reset() {
    }
}
