package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.google.common.io.BaseEncoding;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.ChaCha20Poly1305KeyManager;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.internal.AesGcmSivProtoSerialization;
import com.google.crypto.tink.aead.internal.ChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.daead.AesSivKey;
import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.daead.internal.AesSivProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.internal.TinkBugException;

import java.io.File;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;

/**
 * Every method switches on kind, and an unmatched kind takes that method's default. For example,
 * kind 6 passed to serializeKey still produces a ChaCha20Poly1305 serialization. The Tink and
 * datatransport functions, Guava's decoding error and another version's activity result
 * (onResult) are in ProtoRegistryFunctionsLibraryCases, out of the build.
 */
public final class ProtoRegistryFunctions implements MarkFilter, PreferenceChangeListener {
public final int kind;
  public ProtoRegistryFunctions(int kind) {
        this.kind = kind;
  }

  /**
   * Always sets kind 10. The activity is not kept.
   */
  public ProtoRegistryFunctions(EvdafenPlayerMainActivity activity) {
        this.kind = 10;
  }

    /**
     * The message is prefix, then value, then ch as one char. For example, "bad ", 3, 'x' gives
     * "bad 3x". This method never returns normally.
     */
    public static void throwIllegalArgumentWithChar(int value, int ch, String prefix){
        StringBuilder msg = new StringBuilder(prefix);
        msg.append(value);
        msg.append((char) ch);
        throw new IllegalArgumentException(msg.toString());
    }

    /**
     * Calls fragment.toString(), so a null fragment throws NullPointerException instead.
     */
    public static void throwAlreadyAttached(Fragment fragment, String prefix){
        StringBuilder msg = new StringBuilder(prefix);
        msg.append(fragment.toString());
        msg.append(" is already attached to a FragmentManager.");
        throw new IllegalStateException(msg.toString());
    }

    public static void throwAssertion(Object detail){
        throw new AssertionError(detail);
    }

    public static void throwIllegalArgument(String message){
        throw new IllegalArgumentException(message);
    }

    /**
     * Appends the closing ")". For example, "range(", 1.0f, ", ", 2.0f gives "range(1.0, 2.0)".
     */
    public static void throwIllegalStateWithFloats(String prefix, float first, Object middle, float second){
        StringBuilder msg = new StringBuilder(prefix);
        msg.append(first);
        msg.append(middle);
        msg.append(second);
        msg.append(")");
        throw new IllegalStateException(msg.toString());
    }

    /**
     * A null detail throws NullPointerException before the IllegalArgumentException is built.
     */
    public static void throwIllegalArgumentObject(Object detail){
        throw new IllegalArgumentException(detail.toString());
    }

    public static void throwIndexOutOfBounds(String message){
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalStateMessage(String message){
        throw new IllegalStateException(message);
    }

  @Override
  public boolean matches(Mark mark) {
        boolean fallback = false;
        boolean result;
    switch (kind){
    default:
            result = true;
            if(mark.type != 2)
                result = false;
        return result;
    case 9:
        result = true;
        if(mark.type != 2)
            result = fallback;
        return result;
    }
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Always accepts the change. The submitted task runs separately from this call.
        AppContext.submit(new MobileAdsInitTask(10));
        return true;
    }

}
