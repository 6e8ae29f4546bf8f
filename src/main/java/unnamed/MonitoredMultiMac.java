/*
 * MAC primitive that signs with one primary keyed entry and verifies against every entry whose
 * prefix matches the given MAC bytes. Each outcome is logged to a monitoring logger. Computing
 * uses only the primary: on success it logs the tag size and input length, and on failure it logs
 * the failure and rethrows. Verification tries candidates in the order the prefix map returns them
 * and stops at the first that accepts.
 */
package unnamed;

import com.google.crypto.tink.Mac;
import com.google.crypto.tink.internal.MonitoringClient;
import com.google.crypto.tink.internal.PrefixMap;

import java.security.GeneralSecurityException;
import java.util.Iterator;

public final class MonitoredMultiMac implements Mac {
    public final TaggedMac primaryEntry;
    public final PrefixMap prefixMap;
    public final MonitoringClient.Logger signLogger;
    public final MonitoringClient.Logger verifyLogger;

    public MonitoredMultiMac(TaggedMac taggedMac, PrefixMap prefixMap, MonitoringClient.Logger logger, MonitoringClient.Logger logger2) {
        this.primaryEntry = taggedMac;
        this.prefixMap = prefixMap;
        this.signLogger = logger;
        this.verifyLogger = logger2;
    }

    @Override // com.google.crypto.tink.Mac
    public final byte[] computeMac(byte[] bArr) throws GeneralSecurityException {
        MonitoringClient.Logger logger = this.signLogger;
        TaggedMac taggedMac = this.primaryEntry;
        try {
            byte[] computeMac = taggedMac.mac.computeMac(bArr);
            logger.log(taggedMac.tagSize, bArr.length);
            return computeMac;
        } catch (GeneralSecurityException e) {
            logger.logFailure();
            throw e;
        }
    }

    @Override // com.google.crypto.tink.Mac
    public final void verifyMac(byte[] bArr, byte[] bArr2) {
        // A candidate that rejects is skipped silently, and failure is logged and reported only
        // after every candidate has rejected. For example, with two matching keys where only the
        // second accepts, verification still logs a single success.
        Iterator entries = this.prefixMap.getAllWithMatchingPrefix(bArr).iterator();
        while (entries.hasNext()) {
            TaggedMac taggedMac = (TaggedMac) entries.next();
            try {
                taggedMac.mac.verifyMac(bArr, bArr2);
                this.verifyLogger.log(taggedMac.tagSize, bArr2.length);
                return;
            } catch (GeneralSecurityException ignored) {
            }
        }
        this.verifyLogger.logFailure();
        ErrorReporter.fail("invalid MAC");
    }
}
