/*
 * Verifies a compact JWT with each entry in list order and returns the first VerifiedJwt produced,
 * logging that entry's key id with a count of 1. When every entry fails, it logs one failure and
 * rethrows a JwtInvalidException seen along the way; if there was none, it reports "invalid JWT"
 * through ErrorUtil.fail.
 */
package unnamed;

import com.google.crypto.tink.internal.MonitoringClient;
import com.google.crypto.tink.jwt.JwtInvalidException;
import com.google.crypto.tink.jwt.JwtPublicKeyVerify;
import com.google.crypto.tink.jwt.JwtValidator;
import com.google.crypto.tink.jwt.VerifiedJwt;

import java.security.GeneralSecurityException;
import java.util.ArrayList;

// Tries each verifier in turn and returns the first successful result.
public final class FallbackJwtVerifier implements JwtPublicKeyVerify {
  public final MonitoringClient.Logger logger;
  public final ArrayList<VerifierEntry> verifiers;

  public FallbackJwtVerifier(
      MonitoringClient.Logger logger, ArrayList<VerifierEntry> arrayList) {
    this.logger = logger;
    this.verifiers = arrayList;
  }

  @Override
  public VerifiedJwt verifyAndDecode(String compact, JwtValidator validator)
      throws GeneralSecurityException {
    Throwable firstEncounteredJwtException = null;

    for (VerifierEntry entry : verifiers) {
      try {
        VerifiedJwt result =
            entry.primitive.verifyAndDecode(compact, validator);
        logger.log(entry.keyId, 1L);
        return result;
      } catch (GeneralSecurityException e) {
        // Only JwtInvalidException is kept, and a later one replaces an earlier one; other
        // GeneralSecurityExceptions are dropped.
        if (e instanceof JwtInvalidException) {
          firstEncounteredJwtException = e;
        }
      }
    }

    logger.logFailure();
    if (firstEncounteredJwtException != null) {
      throw (GeneralSecurityException) firstEncounteredJwtException;
    }
    ErrorUtil.fail("invalid JWT");
    return null;
  }
}
