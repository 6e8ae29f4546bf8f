/*
 * Decrypting input stream that picks its key lazily. On the first non-empty read it tries each
 * StreamingAead in aeadPrimitives against the shared ciphertext stream, keeps the first one whose
 * decrypting stream yields bytes, and hands every later read to it. The ciphertext stream must
 * support reset, because a failed attempt rewinds it before the next primitive is tried. The
 * search runs once, and every read and close synchronizes on the instance.
 */
package unnamed;

import com.google.crypto.tink.StreamingAead;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;

public final class KeysetDecryptingStream extends InputStream {
    public InputStream decryptingStream;
    public ArrayList aeadPrimitives;
    public InputStream ciphertextStream;
    public byte[] associatedData;
    /**
     * Set before the search starts, so after a failed search every later read throws at once
     * instead of searching again.
     */
    public boolean triedKeys;

    public final int available() throws IOException {
        synchronized (this) {
            final InputStream decryptingStream = this.decryptingStream;
            if (decryptingStream != null) {
                return decryptingStream.available();
            }
            // Until a key has been chosen there is no decrypting stream to ask, so 0 is reported.
            return 0;
        }
    }

    public final synchronized void close() throws IOException {
        this.ciphertextStream.close();
    }

    public final boolean markSupported() {
        return false;
    }

    public final synchronized int read(final byte[] array, final int n, final int n2) throws IOException {
        // A zero-length request returns before the key search, so it does not use up the single
        // attempt.
        if (n2 == 0) {
            return 0;
        }
        if (this.decryptingStream != null) {
            return this.decryptingStream.read(array, n, n2);
        }
        if (this.triedKeys) {
            throw new IOException("No matching key found for the ciphertext in the stream.");
        }
        this.triedKeys = true;
        // Try each primitive in turn, rewinding the ciphertext after every failed attempt.
        final Iterator iterator = this.aeadPrimitives.iterator();
        while (iterator.hasNext()) {
            final StreamingAead streamingAead = (StreamingAead) iterator.next();
            try {
                final InputStream stream = streamingAead.newDecryptingStream(this.ciphertextStream, this.associatedData);
                final int read = stream.read(array, n, n2);
                // A decrypting stream that returns 0 for a non-empty request counts as a wrong
                // key; the exception is caught below and the next primitive is tried.
                if (read == 0) {
                    throw new IOException("Could not read bytes from the ciphertext stream");
                }
                this.decryptingStream = stream;
                this.ciphertextStream.mark(0);
                return read;
            } catch (final GeneralSecurityException ex) {}
            catch (final IOException ex2) {}
            // Reached only after an attempt threw; the rewind gives the next primitive the
            // ciphertext from the marked position.
            this.ciphertextStream.reset();
        }
        throw new IOException("No matching key found for the ciphertext in the stream.");
    }

    @Override
    public final synchronized int read(final byte[] b) throws IOException {
        return this.read(b, 0x0, b.length);
    }

    @Override
    public final int read() throws IOException {
        synchronized (this) {
            final byte[] array = new byte[1];
            // Any count other than 1, including -1 at end of input, is reported as end of stream.
            if (this.read(array) != 1) {
                return -1;
            }
            // Masking maps the signed byte to 0..255; for example, byte -1 becomes 255.
            return array[0] & 0xFF;
        }
    }
}
