/*
 * HybridEncrypt that encrypts with the keyset's primary primitive and reports each outcome to a
 * monitoring logger. A success logs the key id and the plaintext length; a missing primary or an
 * encryption error logs a failure and then throws.
 */
package unnamed;

import com.google.crypto.tink.HybridEncrypt;
import com.google.crypto.tink.internal.MonitoringClient;

import java.security.GeneralSecurityException;

public final class MonitoredHybridEncrypt implements HybridEncrypt {
  public final PlayerTrackState keyset;
  public final MonitoringClient.Logger logger;

  public MonitoredHybridEncrypt(PlayerTrackState keyset, MonitoringClient.Logger logger) {
    this.keyset = keyset;
    this.logger = logger;
  }

  @Override
  public byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
      throws GeneralSecurityException {
    HybridEncrypt primary = (HybridEncrypt) keyset.primitive;
    if (primary != null) {
      try {
        byte[] ciphertext = primary.encrypt(plaintext, associatedData);
        // Logged only after encryption succeeds, so failed attempts never record a byte count.
        logger.log(keyset.keyId, plaintext.length);
        return ciphertext;
      } catch (GeneralSecurityException e) {
        logger.logFailure();
        // Rethrown unchanged after the failure is logged, so callers still see the original
        // exception.
        throw e;
      }
    } else {
      logger.logFailure();
      ErrorReporter.throwError("keyset without primary key");
      return null;
    }
  }
}
