/*
 * Bundles several library callbacks in one class, with kind choosing the target inside each
 * switch. constructPrimitive maps kinds 0 to 3 to HPKE factories and to calls taking PRF keys.
 * construct maps 5 to 12 to ConstructorConstructor factories, and fromJson maps 14 to 21 to
 * CrashlyticsReportJsonTransform readers. Each switch sends any other kind to its default.
 * serializeParameters and apply ignore kind and always call one fixed function. The static helpers
 * only build a message and throw.
 */
package unnamed;

import android.util.JsonReader;

import com.google.android.datatransport.Transformer;
import com.google.crypto.tink.ConfigurationV0;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.daead.internal.LegacyFullDeterministicAead;
import com.google.crypto.tink.hybrid.HpkePrivateKey;
import com.google.crypto.tink.hybrid.HpkePublicKey;
import com.google.crypto.tink.hybrid.internal.HpkeDecrypt;
import com.google.crypto.tink.hybrid.internal.HpkeEncrypt;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.prf.AesCmacPrfKey;
import com.google.crypto.tink.prf.HkdfPrfKey;
import com.google.crypto.tink.signature.EcdsaParameters;
import com.google.crypto.tink.signature.internal.EcdsaProtoSerialization;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class FunctionDispatcher implements PrimitiveConstructor.PrimitiveConstructionFunction, ObjectConstructor, JsonValueReader, Transformer, ParametersSerializer.ParametersSerializationFunction {
    /**
     * Fixed per instance; kind 4 reaches LegacyFullDeterministicAead in constructPrimitive, and
     * kind 13 reaches t() in construct and a() in fromJson.
     */
    public final int kind;

    public FunctionDispatcher(int i) {
        this.kind = i;
    }

    /**
     * Always throws JsonIOException; message "bad " with str 42 gives "bad 42". A null str throws
     * NullPointerException from toString instead.
     */
    public static void throwJsonError(Object str, String message) {
        throw new JsonIOException(new StringBuilder(message).append(str.toString()).toString());
    }

    /**
     * Always throws; ("x=", 1, null) gives "x=1null", since StringBuilder appends null as the text
     * null.
     */
    public static void throwIllegalState(String a, Object b, Object c) {
        throw new IllegalStateException(new StringBuilder(a).append(b).append(c).toString());
    }

    /**
     * Same pattern with three appended values, thrown as IllegalArgumentException.
     */
    public static void throwIllegalArgument(String a, Object b, Object c, Object d) {
        throw new IllegalArgumentException(new StringBuilder(a).append(b).append(c).append(d).toString());
    }

    @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
    public final Serialization serializeParameters(Parameters input) {
        // Input that is not EcdsaParameters fails with ClassCastException.
        return EcdsaProtoSerialization.d((EcdsaParameters) input);
    }

    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object obj) {
        // Casts to CrashlyticsReport; any other type fails with ClassCastException.
        return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) obj);
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object constructPrimitive(Key input) throws GeneralSecurityException {
        // Each cast must match the kind, e.g. kind 0 needs an HpkePublicKey and kind 1 an
        // HpkePrivateKey, or ClassCastException is thrown. The default serves every kind outside 0
        // to 3.
        switch (this.kind) {
            case 0:
                return HpkeEncrypt.create((HpkePublicKey) input);
            case 1:
                return HpkeDecrypt.create((HpkePrivateKey) input);
            case 2:
                return ConfigurationV0.f((AesCmacPrfKey) input);
            case 3:
                return ConfigurationV0.b((HkdfPrfKey) input);
            default:
                return LegacyFullDeterministicAead.create((LegacyProtoKey) input);
        }
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        // Kinds 5 to 12 each pick one factory; any other kind, including the constructPrimitive
        // kinds, gets t().
        switch (this.kind) {
            case 5:
                return ConstructorConstructor.p();
            case 6:
                return ConstructorConstructor.c();
            case 7:
                return ConstructorConstructor.j();
            case 8:
                return ConstructorConstructor.a();
            case 9:
                return ConstructorConstructor.h();
            case 10:
                return ConstructorConstructor.b();
            case 11:
                return ConstructorConstructor.l();
            case 12:
                return ConstructorConstructor.r();
            default:
                return ConstructorConstructor.t();
        }
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        // Kinds 14 to 21 each pick one reader; any other kind reads with a(). IOException from the
        // reader propagates.
        switch (this.kind) {
            case 14:
                return CrashlyticsReportJsonTransform.c(jsonReader);
            case 15:
                return CrashlyticsReportJsonTransform.b(jsonReader);
            case 16:
                return CrashlyticsReportJsonTransform.d(jsonReader);
            case 17:
                return CrashlyticsReportJsonTransform.h(jsonReader);
            case 18:
                return CrashlyticsReportJsonTransform.i(jsonReader);
            case 19:
                return CrashlyticsReportJsonTransform.f(jsonReader);
            case 20:
                return CrashlyticsReportJsonTransform.e(jsonReader);
            case 21:
                return CrashlyticsReportJsonTransform.g(jsonReader);
            default:
                return CrashlyticsReportJsonTransform.a(jsonReader);
        }
    }
}
