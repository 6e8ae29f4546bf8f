/*
 * Deterministic AEAD over several keys: encryption always uses the entry given at construction,
 * while decryption tries each entry whose prefix matches the ciphertext. Each result is reported
 * to its own monitoring logger.
 */
package unnamed;

import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.internal.MonitoringClient;
import com.google.crypto.tink.internal.PrefixMap;

import java.security.GeneralSecurityException;
import java.util.Iterator;

public final class PrefixedDeterministicAead implements DeterministicAead {
    public final AeadEntry entry;
    public final MonitoringClient.Logger encryptionLogger;
    public final MonitoringClient.Logger decryptionLogger;
    public final PrefixMap primitives;

    public PrefixedDeterministicAead(AeadEntry entry, PrefixMap primitives, MonitoringClient.Logger encryptionLogger, MonitoringClient.Logger decryptionLogger) {
        this.entry = entry;
        this.primitives = primitives;
        this.encryptionLogger = encryptionLogger;
        this.decryptionLogger = decryptionLogger;
    }

    @Override
    public byte[] decryptDeterministically(byte[] ciphertext, byte[] aad) {
        // Candidates are tried in the order PrefixMap returns them. A GeneralSecurityException
        // only moves on to the next candidate, and the first success is logged with that key's id
        // and the ciphertext length.
        Iterator iterator = primitives.getAllWithMatchingPrefix(ciphertext).iterator();
        while (iterator.hasNext()) {
            AeadEntry candidate = (AeadEntry) iterator.next();
            try {
                byte[] res = candidate.primitive.decryptDeterministically(ciphertext, aad);
                decryptionLogger.log(candidate.keyId, ciphertext.length);
                return res;
            } catch (GeneralSecurityException e) {
                continue;
            }
        }
        // nothing works.
        decryptionLogger.logFailure();
        AdsDebug.fail("decryption failed");
        return null;
    }

    @Override
    public byte[] encryptDeterministically(byte[] plaintext, byte[] aad)
            throws GeneralSecurityException{
        try {
            byte[] output = this.entry.primitive.encryptDeterministically(plaintext, aad);
            // A successful encryption logs the plaintext length; a failure is logged and the
            // original exception is rethrown unchanged.
            encryptionLogger.log(entry.keyId, plaintext.length);
            return output;
        } catch (GeneralSecurityException e) {
            encryptionLogger.logFailure(); 
            throw e;
        }
    }
}
