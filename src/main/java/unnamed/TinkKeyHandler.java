/*
 * Bundles Tink key and parameter callbacks into one class, with the int kind chosen at
 * construction selecting what each callback does. Each callback method switches on kind and
 * forwards to an ECDSA, ECIES or Ed25519 serialization or key-manager call. Any kind not listed in
 * a method falls through to an Ed25519 call, including kinds that are listed in a different
 * method. The class also serves as a MarkFilter that ignores kind, and it offers static helpers
 * that always throw exceptions with built messages.
 */
package unnamed;

import com.google.android.gms.common.server.response.FastParser;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.hybrid.EciesAeadHkdfPrivateKeyManager;
import com.google.crypto.tink.hybrid.EciesParameters;
import com.google.crypto.tink.hybrid.EciesPrivateKey;
import com.google.crypto.tink.hybrid.EciesPublicKey;
import com.google.crypto.tink.hybrid.internal.EciesProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.signature.EcdsaPrivateKey;
import com.google.crypto.tink.signature.EcdsaPublicKey;
import com.google.crypto.tink.signature.EcdsaSignKeyManager;
import com.google.crypto.tink.signature.Ed25519Parameters;
import com.google.crypto.tink.signature.Ed25519PrivateKey;
import com.google.crypto.tink.signature.Ed25519PrivateKeyManager;
import com.google.crypto.tink.signature.Ed25519PublicKey;
import com.google.crypto.tink.signature.internal.EcdsaProtoSerialization;
import com.google.crypto.tink.signature.internal.Ed25519ProtoSerialization;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import jp.ne.telriro.ccice.evdafen.mark.Mark;

public final class TinkKeyHandler implements 
    MarkFilter, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, 
    KeyParser.KeyParsingFunction, TinkBugException.ThrowingSupplier, ParametersSerializer.ParametersSerializationFunction 
{
    /**
     * Set once by the constructor and never changed. The same value is used by every interface
     * method, so an instance is only meaningful through the method its kind was chosen for.
     */
    public final int kind;

    @Override
    public boolean matches(Mark mark) {
        // Only a state of exactly 1 matches; kind plays no part here.
        return mark.state == 1;
    }

@Override
public Object get() throws InvalidAlgorithmParameterException {
    // Kinds 5 and 6 go to ECDSA, 7 to 11 to ECIES, and 18 to Ed25519; every other value, for
    // example 19 or 0, reaches Ed25519PrivateKeyManager.b().
    switch (this.kind) {
        case 5:
            return EcdsaSignKeyManager.c();
        case 6:
            return EcdsaSignKeyManager.b();
        case 7:
            return EciesAeadHkdfPrivateKeyManager.b();
        case 8:
            return EciesAeadHkdfPrivateKeyManager.a();
        case 9:
            return EciesAeadHkdfPrivateKeyManager.c();
        case 10:
            return EciesAeadHkdfPrivateKeyManager.e();
        case 11:
            return EciesParameters.a();
        case 18:
            return Ed25519PrivateKeyManager.a();
        default:
            return Ed25519PrivateKeyManager.b();
    }
}

    @Override
    public Key parseKey(Serialization serialization, SecretKeyAccess access) throws GeneralSecurityException {
        // The cast requires a ProtoKeySerialization; any other Serialization throws
        // ClassCastException before the kind is checked.
        ProtoKeySerialization protoSerialization = (ProtoKeySerialization)serialization;
        // Kinds 2 and 4 parse ECDSA keys, 15 and 17 parse ECIES keys, and 23 parses Ed25519; every
        // other kind falls through to Ed25519ProtoSerialization.b below.
        switch(this.kind) {
            case 2: {
                return EcdsaProtoSerialization.e(protoSerialization, access);
            }
            case 4: {
                return EcdsaProtoSerialization.f(protoSerialization, access);
            }
            case 15: {
                return EciesProtoSerialization.c(protoSerialization, access);
            }
            case 17: {
                return EciesProtoSerialization.b(protoSerialization, access);
            }
            case 23: {
                return Ed25519ProtoSerialization.d(protoSerialization, access);
            }
        }

        return Ed25519ProtoSerialization.b(protoSerialization, access);
    }

    @Override
    public Parameters parseParameters(Serialization serialization) {
        // As in parseKey, a serialization of another class fails at this cast regardless of kind.
        ProtoParametersSerialization protoSerialization = (ProtoParametersSerialization)serialization;
        // Kind 0 parses ECDSA parameters and 13 parses ECIES parameters; any other kind is read as
        // Ed25519 parameters.
        switch(this.kind) {
            case 0: {
                return EcdsaProtoSerialization.a(protoSerialization);
            }
            case 13: {
                return EciesProtoSerialization.e(protoSerialization);
            }
        }

        return Ed25519ProtoSerialization.e(protoSerialization);
    }

    @Override
    public Serialization serializeKey(Key key, SecretKeyAccess access) throws GeneralSecurityException {
        // Each case casts the key to the class its branch expects. For example, kind 1 given an
        // EcdsaPrivateKey throws ClassCastException, and every unlisted kind requires an
        // Ed25519PrivateKey.
        switch(this.kind) {
            case 1: {
                return EcdsaProtoSerialization.c(((EcdsaPublicKey)key), access);
            }
            case 3: {
                return EcdsaProtoSerialization.b(((EcdsaPrivateKey)key), access);
            }
            case 14: {
                return EciesProtoSerialization.d(((EciesPublicKey)key), access);
            }
            case 16: {
                return EciesProtoSerialization.a(((EciesPrivateKey)key), access);
            }
            case 22: {
                return Ed25519ProtoSerialization.c(((Ed25519PublicKey)key), access);
            }
        }

        return Ed25519ProtoSerialization.f(((Ed25519PrivateKey)key), access);
    }

    @Override
    public Serialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        // Kind 12 serializes ECIES parameters; every other kind casts to Ed25519Parameters, so
        // passing ECDSA or ECIES parameters there throws ClassCastException.
        switch(this.kind) {
            case 12: {
                return EciesProtoSerialization.f(((EciesParameters)parameters));
            }
        }

        return Ed25519ProtoSerialization.a(((Ed25519Parameters)parameters));
    }

    /**
     * Any int is accepted without a range check; unlisted values simply take each method's
     * fallback branch.
     */
    public TinkKeyHandler(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * The character code is appended as a char, so ("bad char ", 120) yields the message "bad char
     * x".
     */
    public static void throwParseException(int character, String s) throws FastParser.ParseException {
        throw new FastParser.ParseException(new StringBuilder(s).append(((char)character)).toString());
    }

    /**
     * The parts are joined with no separators, so ("bad ", 3, "x") gives "bad 3x", and a null
     * argument appears as "null".
     */
    public static void throwIllegalArgument(String s, Object first, Object second) {
        throw new IllegalArgumentException(new StringBuilder(s).append(first).append(second).toString());
    }

    /**
     * A malformed pattern or argument mismatch fails inside String.format with an
     * IllegalFormatException, itself an IllegalArgumentException, before the explicit throw is
     * reached.
     */
    public static void throwFormatted(String format, Object[] args) {
        String formatted = String.format(format, args);
        throw new IllegalArgumentException(formatted);
    }
}
