package unnamed;

import com.google.crypto.tink.aead.PredefinedAeadParameters;
import com.google.crypto.tink.daead.PredefinedDeterministicAeadParameters;
import com.google.crypto.tink.hybrid.PredefinedHybridParameters;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.mac.PredefinedMacParameters;
import com.google.crypto.tink.prf.PredefinedPrfParameters;
import com.google.crypto.tink.signature.PredefinedSignatureParameters;

import java.security.GeneralSecurityException;

/**
 * Library cases of the merged PredefinedParametersSupplier that cannot compile: its supplier role
 * (every index of get()) calls the obfuscated private getters of Tink's Predefined*Parameters
 * classes, which Tink's public API does not offer (it exposes the parameter sets as fields). The
 * program builds only index 0, the analytics preference listener.
 */
final class PredefinedParametersSupplierLibraryCases {
    public final int index;

    @Override
    public Object get() throws GeneralSecurityException {
        // Indices 1-9 give AEAD, 10 deterministic AEAD, 11-13 hybrid, 14-18 MAC, 19-22 PRF and
        // 23-28 signature parameters. Any other index, including 0 or a negative one, falls to the
        // default signature set. Reordering cases changes what an index returns.
        switch (this.index) {
            case 1:
                return PredefinedAeadParameters.e();
            case 2:
                return PredefinedAeadParameters.i();
            case 3:
                return PredefinedAeadParameters.g();
            case 4:
                return PredefinedAeadParameters.b();
            case 5:
                return PredefinedAeadParameters.h();
            case 6:
                return PredefinedAeadParameters.a();
            case 7:
                return PredefinedAeadParameters.c();
            case 8:
                return PredefinedAeadParameters.f();
            case 9:
                return PredefinedAeadParameters.d();
            case 10:
                return PredefinedDeterministicAeadParameters.a();
            case 11:
                return PredefinedHybridParameters.b();
            case 12:
                return PredefinedHybridParameters.c();
            case 13:
                return PredefinedHybridParameters.a();
            case 14:
                return PredefinedMacParameters.c();
            case 15:
                return PredefinedMacParameters.d();
            case 16:
                return PredefinedMacParameters.b();
            case 17:
                return PredefinedMacParameters.e();
            case 18:
                return PredefinedMacParameters.a();
            case 19:
                return PredefinedPrfParameters.c();
            case 20:
                return PredefinedPrfParameters.a();
            case 21:
                return PredefinedPrfParameters.b();
            case 22:
                return PredefinedPrfParameters.d();
            case 23:
                return PredefinedSignatureParameters.l();
            case 24:
                return PredefinedSignatureParameters.d();
            case 25:
                return PredefinedSignatureParameters.k();
            case 26:
                return PredefinedSignatureParameters.g();
            case 27:
                return PredefinedSignatureParameters.c();
            case 28:
                return PredefinedSignatureParameters.i();
            default:
                return PredefinedSignatureParameters.n();
        }
    }
}
