/*
 * Immutable holder of a byte array and an int count; both constructors set the same two fields and
 * differ only in parameter order.
 */
package unnamed;

public final class ByteChunk {
    public final int count;
    public final byte[] data;

    public ByteChunk(int count, byte[] data) {
        this.count = count;
        this.data = data;
    }

    public ByteChunk(byte[] data, int count) {
        this.data = data;
        this.count = count;
    }
}
