/*
 * Hashes by collecting every written byte in an ExposedByteStream and passing the collected range
 * to the hash function in one hashBytes call from hash(). The Hasher-style byte methods let
 * checked exceptions escape unchanged through sneakyThrow. The PrimitiveSink methods declare
 * IOException. hash() leaves the buffer as it is, so later writes extend the same data.
 */
package unnamed;

import com.google.common.hash.HashCode;
import com.google.common.hash.Hasher;
import com.google.common.hash.PrimitiveSink;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class BufferedHasher extends HasherBase {
    public final ExposedByteStream buffer;
    public final ByteHashFunction hashFunction;

    public BufferedHasher(ByteHashFunction hashFunction, int i) {
        this.hashFunction = hashFunction;
        this.buffer = new ExposedByteStream(i);
    }

    @Override
    public final HashCode hash() {
        // Only offsets 0 to length() of the array from bytes() are hashed.
        return this.hashFunction.hashBytes(this.buffer.bytes(), 0, this.buffer.length());
    }

    @Override
    public final Hasher hasherPutByte(byte b) {
        try {
            this.buffer.write(b);
            return this;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Hasher hasherPutBytes(byte[] bArr, int i, int i2) {
        try {
            this.buffer.write(bArr, i, i2);
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final PrimitiveSink putByte(byte b) throws IOException {
        this.buffer.write(b);
        return this;
    }

    @Override
    public final PrimitiveSink putBytes(byte[] bArr, int i, int i2) throws IOException {
        this.buffer.write(bArr, i, i2);
        return this;
    }

    @Override
    public final Hasher hasherPutBytes(ByteBuffer byteBuffer) {
        this.buffer.writeBuffer(byteBuffer);
        return this;
    }

    @Override
    public final PrimitiveSink putBytes(ByteBuffer byteBuffer) {
        this.buffer.writeBuffer(byteBuffer);
        return this;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is rethrown as is.
        throw (T) thrown;
    }
}
