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
 * Cases of the merged ProtoRegistryFunctions that cannot compile: Tink's key and parameters
 * (de)serializers, primitive constructors and key-manager suppliers (obfuscated internals of
 * tink's aead/daead internal packages), datatransport's CCT redirect retry (an SDK no registry
 * serves), Guava's BaseEncoding.DecodingException (its constructor is package-private) and another
 * version's activity result (onResult; its ResultCallback and SavedParcelable are not the
 * program's). They stay here, out of the build. Nothing in the program builds a
 * ProtoRegistryFunctions; it uses only the static throw helpers.
 */
final class ProtoRegistryFunctionsLibraryCases {
  public int kind;

    public static void throwDecodingException(int value, String prefix) throws BaseEncoding.DecodingException {
        StringBuilder msg = new StringBuilder(prefix);
        msg.append(value);
        throw new BaseEncoding.DecodingException(msg.toString());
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
