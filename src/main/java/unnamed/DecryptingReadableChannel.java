/*
 * Decrypts a ciphertext stream by trying StreamingAead keys in order until one of them yields
 * data. read picks a candidate channel lazily through nextChannel and rewinds the shared
 * rewindable source whenever a key fails, whether while the channel is created or on its first
 * read. Once bytes arrive, rewinding is disabled and that channel becomes active for the rest of
 * the stream. All fields must be set before the first read; close and isOpen delegate to the
 * rewindable source.
 */
package unnamed;

import com.google.crypto.tink.StreamingAead;
import com.google.crypto.tink.subtle.RewindableReadableByteChannel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;

public final class DecryptingReadableChannel implements ReadableByteChannel {
  public ArrayDeque<StreamingAead> aeadKeys;
  public byte[] associatedData;
  public ReadableByteChannel candidate;
  public ReadableByteChannel active;
  public RewindableReadableByteChannel rewindableReadableByteChannel;

  /**
   * Removes keys from the front of the deque, so a failed key is never tried again. The rewind
   * after each GeneralSecurityException returns the stream to its start for the next key, and an
   * IOException is thrown once the deque is empty.
   */
  public synchronized ReadableByteChannel nextChannel() throws IOException {
    while (!aeadKeys.isEmpty()) {
      StreamingAead keysetHandlePrimitive = aeadKeys.removeFirst();
      try {
        return keysetHandlePrimitive.newDecryptingChannel(
            rewindableReadableByteChannel, associatedData);
      } catch (GeneralSecurityException e) {
        rewindableReadableByteChannel.rewind();
      }
    }
    throw new IOException("No matching key found for the ciphertext in the stream.");
  }

  @Override
  public synchronized int read(ByteBuffer dst) throws IOException {
    if (dst.remaining() == 0) {
      return 0;
    }
    // After a key has produced data, every later read goes straight to its channel with no
    // fallback.
    if (active != null) {
      return active.read(dst);
    }
    if (candidate == null) {
      candidate = nextChannel();
    }
    while (true) {
      try {
        int read = candidate.read(dst);
        // A zero-byte read leaves the candidate unconfirmed, so a later read tries it again and
        // can still fall back to another key.
        if (read == 0) {
          return 0;
        }
        active = candidate;
        candidate = null;
        // Rewinding is turned off only once a key has proven itself by returning bytes.
        rewindableReadableByteChannel.disableRewinding();
        return read;
      } catch (IOException ioException) {
        // A read failure is treated as a wrong key: rewind and move to the next one. When no keys
        // remain, nextChannel's IOException ends the loop.
        rewindableReadableByteChannel.rewind();
        candidate = nextChannel();
      }
    }
  }

  @Override
  public synchronized void close() throws IOException {
    rewindableReadableByteChannel.close();
  }

  @Override
  public synchronized boolean isOpen() {
    return rewindableReadableByteChannel.isOpen();
  }
}
