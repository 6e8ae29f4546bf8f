package unnamed;

import androidx.preference.Preference;

import com.google.crypto.tink.aead.PredefinedAeadParameters;
import com.google.crypto.tink.daead.PredefinedDeterministicAeadParameters;
import com.google.crypto.tink.hybrid.PredefinedHybridParameters;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.mac.PredefinedMacParameters;
import com.google.crypto.tink.prf.PredefinedPrfParameters;
import com.google.crypto.tink.signature.PredefinedSignatureParameters;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.GeneralSecurityException;

/**
 * Serves two separate roles: as a supplier it returns a predefined Tink parameter set chosen by
 * index, and as a preference listener it switches analytics collection.
 */
public final class PredefinedParametersSupplier implements  PreferenceChangeListener, TinkBugException.ThrowingSupplier<Object>  {
    public final int index;

    public PredefinedParametersSupplier(int index) {
        this.index = index;
    }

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

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A non-Boolean value throws ClassCastException, and a null throws NullPointerException
        // when unboxed.
        boolean newValB = (Boolean) newValue;
        FirebaseAnalytics.getInstance(AppGlobals.context).setAnalyticsCollectionEnabled(newValB);
        // Returning true lets the preference save the new value.
        return true;
    }
}
