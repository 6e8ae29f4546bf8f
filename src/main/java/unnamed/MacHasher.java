/*
 * Wraps a javax.crypto.Mac as a one-shot hasher. Every update form feeds bytes into the Mac, and
 * hash() finalizes it. Once hash() has run, the hashed flag makes any further update or hash fail
 * with IllegalStateException.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.hash.HashCode;

import java.nio.ByteBuffer;

import javax.crypto.Mac;

public final class MacHasher extends ByteHasherBase {
  public final Mac mac;

  public boolean hashed;

  public MacHasher(Mac mac) {
    this.mac = mac;
  }

  public final void ensureNotHashed() {
    Preconditions.checkState(
        !hashed, "Cannot re-use a Hasher after calling hash() on it");
  }

  @Override
  public final void update(byte b) {
    ensureNotHashed();
    mac.update(b);
  }

  @Override
  public final void update(byte[] bytes) {
    ensureNotHashed();
    mac.update(bytes);
  }

  @Override
  public final void update(byte[] bytes, int off, int len) {
    ensureNotHashed();
    mac.update(bytes, off, len);
  }

  @Override
  public final void update(ByteBuffer bytes) {
    ensureNotHashed();
    // A null buffer fails here with NullPointerException before it reaches the Mac.
    mac.update(Preconditions.checkNotNull(bytes));
  }

  @Override
  public final HashCode hash() {
    // The check comes before the flag is set, so the first hash() passes and any second call
    // fails.
    ensureNotHashed();
    hashed = true;
    return HashCode.fromBytesNoCopy(mac.doFinal());
  }
}
