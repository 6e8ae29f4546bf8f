package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.retries.RetryStrategy;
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
 * kind 6 passed to serializeKey still produces a ChaCha20Poly1305 serialization.
 */
public final class ProtoRegistryFunctions implements ParametersSerializer.ParametersSerializationFunction,
                                           ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction,
                                           KeyParser.KeyParsingFunction, PrimitiveConstructor.PrimitiveConstructionFunction,
                                           TinkBugException.ThrowingSupplier, RetryStrategy, ResultCallback,
                                           MarkFilter, PreferenceChangeListener {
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

    public static void throwDecodingException(int value, String prefix) throws BaseEncoding.DecodingException {
        StringBuilder msg = new StringBuilder(prefix);
        msg.append(value);
        throw new BaseEncoding.DecodingException(msg.toString());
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
  public Object constructPrimitive(Key key)  throws InvalidAlgorithmParameterException
    {
        // Only kind 2 builds from AesSivKey. Every other kind casts to ChaCha20Poly1305Key, and a
        // key of another type throws ClassCastException.
        switch (kind) {
            case 2:
                return AesSivKeyManager.a((AesSivKey) key);
            default:
                return ChaCha20Poly1305KeyManager.a((ChaCha20Poly1305Key) key);
        }
    }

  @Override
  public void onResult(Object object) {
        SavedParcelable result = (SavedParcelable) object;
        EvdafenPlayerMainActivity activity = EvdafenPlayerMainActivity.instance;
        // Nothing happens unless the result is RESULT_OK and carries data.
        if (result.resultCode == Activity.RESULT_OK) {
            Intent data = result.data;
            if (data != null) {
                // Bundle.getLong gives 0 when "list_id" is absent.
                long listId = data.getExtras().getLong("list_id");
                String listName = data.getExtras().getString("playlist_name");
                ArrayList<File> list = new ArrayList<>();
                // This extra must be present. If it is missing, files is null and size() throws.
                ArrayList<File> files = (ArrayList<File>) data.getExtras().getSerializable("SONG_ARRAY_TO_ADD");
                int len = files.size();
                for (int i = 0; i < len; i++) {
                    File f = files.get(i);
                    // Directories are expanded into audio files. Plain files are added as they
                    // are, and input order is kept.
                    if (f.isDirectory()) {
                        ExecutorService executor = AppContext.executor;
                        FileUtils.collectAudioFiles(list, f, true);
                    } else {
                        list.add(f);
                    }
                }
                // Runs once, after the whole list has been collected. listId and listName go to
                // both the copy task and its callback.
                PlayListDatabase.startCopyTask(EvdafenPlayerMainActivity.instance, list, listId, listName, new TaskRunnable2(0, listId, listName));
            }
        }
    }

  @Override
  public Object get() throws InvalidAlgorithmParameterException {
        Object obj;
        // Kinds 3, 4 and 23 pick specific factories. All other kinds use
        // ChaCha20Poly1305KeyManager.b().
        switch (this.kind)
        {
          case 3:
              obj = AesSivKeyManager.c();
              break;
          case 4:
              obj = AesSivKeyManager.b();
              break;
          case 23:
              obj = ChaCha20Poly1305KeyManager.c();
              break;
          default:
              obj = ChaCha20Poly1305KeyManager.b();
        }
        return obj;
    }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Always accepts the change. The submitted task runs separately from this call.
        AppContext.submit(new MobileAdsInitTask(10));
        return true;
    }

  @Override
  public Key parseKey(Serialization serialization, SecretKeyAccess access) throws GeneralSecurityException
    {
        // Every branch casts to ProtoKeySerialization, so other Serialization types throw
        // ClassCastException.
        switch (kind) {
            case 1:
                return AesGcmSivProtoSerialization.b((ProtoKeySerialization)serialization, access);
            case 8:
                return AesSivProtoSerialization.a((ProtoKeySerialization)serialization, access);
            default:
                return ChaCha20Poly1305ProtoSerialization.b((ProtoKeySerialization)serialization, access);
        }
    }

  @Override
  public Parameters parseParameters(Serialization serialization) {
    // Only kind 6 parses AES-SIV parameters. Every other kind parses ChaCha20Poly1305.
    switch (kind){
            default:
                return ChaCha20Poly1305ProtoSerialization.d((ProtoParametersSerialization)serialization);
            case 6:
                return AesSivProtoSerialization.b((ProtoParametersSerialization)serialization);
    }
    }

  @Override
  public Serialization serializeKey(Key key, SecretKeyAccess access) {
    // Kind 0 gives AES-GCM-SIV and kind 7 gives AES-SIV. All other kinds give ChaCha20Poly1305.
    switch (kind){
            default:
                return ChaCha20Poly1305ProtoSerialization.a((ChaCha20Poly1305Key)key, access);
            case 0:
                return AesGcmSivProtoSerialization.c((AesGcmSivKey)key, access);
            case 7:
                return AesSivProtoSerialization.c((AesSivKey)key, access);
    }
    }

  @Override
  public Serialization serializeParameters(Parameters parameters) {
    // Only kind 5 serializes AES-SIV parameters.
    switch (kind){
            default:
                return ChaCha20Poly1305ProtoSerialization.c((ChaCha20Poly1305Parameters)parameters);
            case 5:
                return AesSivProtoSerialization.d((AesSivParameters)parameters);
    }
    }

  @Override
  public Object shouldRetry(Object originalObj, Object responseObj) {
        RetryRecord originalRecord = (RetryRecord) originalObj;
        UrlRecord url = (UrlRecord) responseObj;
        URL redirect = url.url;
        // A redirect builds a new record with the redirect URL, keeping the original backend and
        // extras. Returning null means no retry.
        if (redirect != null) {
            Logging.d("CctTransportBackend", "Following redirect to: %s", redirect);
            RetryRecord retry = new RetryRecord(url.url, originalRecord.backend, originalRecord.extras);
            return retry;
          } else {
            return null;
          }
    }
}
