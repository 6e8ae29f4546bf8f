/*
 * Feeds bytes into a MessageDigest and produces one HashCode; each update and hash() checks
 * finished, so after hash() any further use throws IllegalStateException.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.hash.HashCode;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;

public final class MessageDigestHasher extends AbstractByteHasher {
    public final MessageDigest digest;
    public final int outputLength;
    public boolean finished;

    public MessageDigestHasher(MessageDigest digest, int outputLength) {
        this.digest = digest;
        this.outputLength = outputLength;
    }

    @Override
    public final void updateByte(byte b) {
        Preconditions.checkState(!this.finished, "Cannot re-use a Hasher after calling hash() on it");
        this.digest.update(b);
    }

    @Override
    public final void updateBuffer(ByteBuffer b) {
        Preconditions.checkState(!this.finished, "Cannot re-use a Hasher after calling hash() on it");
        this.digest.update(b);
    }

    @Override
    public final void updateBytes(byte[] b, int off, int len) {
        Preconditions.checkState(!this.finished, "Cannot re-use a Hasher after calling hash() on it");
        this.digest.update(b, off, len);
    }

    @Override
    public final HashCode hash() {
        Preconditions.checkState(!this.finished, "Cannot re-use a Hasher after calling hash() on it");
        // Marked finished before digest() is read, and digest() also resets the MessageDigest.
        this.finished = true;
        // When outputLength matches the digest length the bytes are used whole; otherwise they are
        // cut to outputLength, so a 32-byte SHA-256 digest with outputLength 16 keeps its first 16
        // bytes.
        if (this.outputLength == this.digest.getDigestLength()) {
            return HashCode.fromBytesNoCopy(this.digest.digest());
        }
        return HashCode.fromBytesNoCopy(Arrays.copyOf(this.digest.digest(), this.outputLength));
    }
}
