/*
 * Holds three unrelated roles in the same five Object fields, each role filled by its own
 * constructor and read only by the methods that cast the fields to its types. The ad constructor
 * reads flag values from the callback. Its generateKey returns a Base64 AES-128-GCM keyset when
 * the request's type number is in the selected list, and an empty signal otherwise. create
 * validates creative and impression types and owners before storing them. The HTTP constructor
 * holds a call, a connection finder and a stream codec for bodyComplete, readResponseHeaders and
 * trackFailure, which records failures on the connection.
 */
package unnamed;

import android.util.Base64;

import com.google.android.libraries.ads.mobile.sdk.signal.SignalRequest;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.TinkProtoKeysetFormat;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.aead.PredefinedAeadParameters;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;

import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

/**
 * Supplies the ad response encryption key signal. The other constructors hold ad session
 * settings or the state of a single HTTP exchange.
 */
public final class SignalEncryptionKeyProvider implements SignalProvider {

	public final Object owner;
	public final Object request;
	public boolean allowlistEnabled;
	public final Object enabledList;
	public final Object encryptionEnabledList;

	public SignalEncryptionKeyProvider(
			ads_mobile_sdk.jr0 adaptedAdCallback,
			ads_mobile_sdk.b30 sessionConfig,
			SignalRequest request) {
        // getClass on a null reference throws NullPointerException, so these lines reject null
        // arguments before any field is set.
        adaptedAdCallback.getClass();
        sessionConfig.getClass();
        request.getClass();

		this.owner = sessionConfig;
		this.request = request;
		// Default list used when the flag has no value; the lists hold decimal type numbers as
		// strings, matched in generateKey.
		List defaultEnabledList = ListUtils.listOf(new String[]{"2", "8"});
		defaultEnabledList.getClass();
		ads_mobile_sdk.yn listType = ads_mobile_sdk.go.g;
		this.enabledList = (List)adaptedAdCallback.a("gad:scar_gks:enabled_list", defaultEnabledList, listType);
		// When true, generateKey checks encryptionEnabledList instead of enabledList.
		this.allowlistEnabled = (Boolean)adaptedAdCallback.a("gad:scar_encryption_allowlist:enabled", Boolean.FALSE, ads_mobile_sdk.go.b_2);
		this.encryptionEnabledList = (List)adaptedAdCallback.a("gad:scar_encryption:enabled_list", ResourceUtils.singletonListOf("2"), listType);
	}

	/**
	 * Builds an instance, or returns null when the creative type, impression type and owners
	 * do not fit together.
	 */
	public static SignalEncryptionKeyProvider create(
			ads_mobile_sdk.d00 creativeType,
			ads_mobile_sdk.q31 impressionType,
			ads_mobile_sdk.ha2 impressionOwner,
			ads_mobile_sdk.ha2 creativeOwner,
			boolean encryptionEnabled) {
		// The checks run in order, and the first one that fails calls throwIllegalArgument; null
		// is returned only if that call comes back.
		if (creativeType == null) {
			HapticFeedbackController.throwIllegalArgument("CreativeType is null");
			return null;
		} else if (impressionType == null) {
			HapticFeedbackController.throwIllegalArgument("ImpressionType is null");
			return null;
		} else if (impressionOwner == null) {
			HapticFeedbackController.throwIllegalArgument("Impression owner is null");
			return null;
		} else if (impressionOwner == ads_mobile_sdk.ha2.NONE) {
			HapticFeedbackController.throwIllegalArgument("Impression owner is none");
			return null;
		} else if (creativeType == ads_mobile_sdk.d00.DEFINED_BY_JAVASCRIPT && impressionOwner == ads_mobile_sdk.ha2.NATIVE) {
			HapticFeedbackController.throwIllegalArgument("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
			return null;
		} else if (impressionType == ads_mobile_sdk.q31.DEFINED_BY_JAVASCRIPT && impressionOwner == ads_mobile_sdk.ha2.NATIVE) {
			HapticFeedbackController.throwIllegalArgument("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
			return null;
		} else {
			return new SignalEncryptionKeyProvider(
					creativeType,
					impressionType,
					impressionOwner,
					creativeOwner,
					encryptionEnabled);
		}
	}

	/**
	 * A non-null exception is first recorded on the connection by trackFailure; the result of the
	 * call's messageDone is returned.
	 */
	public IOException bodyComplete(boolean responseDone, boolean requestDone, IOException e) {
		HttpCall call = (HttpCall) this.owner;
		if (e != null) {
			trackFailure(e);
		}
		return call.messageDone(this, requestDone, responseDone, e);
	}

	public ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException {
		try {
			// keeps the IOException handler legal when the codec call declares no checked exception
			if (false) {
				throw (IOException) null;
			}
			// In the HTTP role enabledList holds the codec. A null builder is passed through;
			// otherwise the builder is linked back to this exchange.
			ResponseBuilder builder = ((StreamCodec) this.enabledList).readResponseHeaders(expectContinue);
			if (builder == null) {
				return builder;
			}
			builder.exchange = this;
			return builder;
		} catch (IOException e) {
			// Read failures are recorded on the connection, then rethrown unchanged.
			trackFailure(e);
			throw e;
		}
	}

	public SignalEncryptionKeyProvider(
			ads_mobile_sdk.d00 creativeType,
			ads_mobile_sdk.q31 impressionType,
			ads_mobile_sdk.ha2 impressionOwner,
			ads_mobile_sdk.ha2 creativeOwner,
			boolean encryptionEnabled) {
		this.enabledList = creativeType;
		this.encryptionEnabledList = impressionType;
		this.owner = impressionOwner;
		// A null creative owner is stored as NONE, so request never holds null in this role.
		if (creativeOwner == null) {
			this.request = ads_mobile_sdk.ha2.NONE;
		} else {
			this.request = creativeOwner;
		}
		this.allowlistEnabled = encryptionEnabled;
	}

	@Override
	public ads_mobile_sdk.cw0 getSignalType() {
		return ads_mobile_sdk.cw0.AD_RESPONSE_ENCRYPTION_KEY;
	}

	@Override
	public Object generateKey(Continuation2 completion) {
		// The request's type number is matched as a decimal string. With the default lists, type 8
		// passes when allowlistEnabled is false (list "2","8") but fails when it is true (list
		// "2").
		if (!(this.allowlistEnabled ? (List)this.encryptionEnabledList : (List)this.enabledList).contains(String.valueOf(((SignalRequest)this.request).a().getNumber()))) {
			// An unlisted type gets a signal with a null value rather than an error result.
			ads_mobile_sdk.s63 emptySignal = new ads_mobile_sdk.s63((String)null);
			return new ads_mobile_sdk.xu0(emptySignal);
		} else {
			ads_mobile_sdk.b30 sessionConfig = (ads_mobile_sdk.b30)this.owner;
			SdkLogger sessionLogger = sessionConfig.e;

			Object localOperationResult;
			try {
				// keeps the IOException handler legal when no call declares it
				if (false) {
					throw (IOException) null;
				}
				ads_mobile_sdk.go flags = sessionConfig.f;
				flags.getClass();
				// Registration runs unless the block flag is set; a registration failure is only
				// logged, and key generation is still tried.
				if (!(Boolean)flags.a("gads:block_init_on_crypto:enabled", Boolean.FALSE, ads_mobile_sdk.go.b_2)) {
					try {
						AeadConfig.register();
					} catch (GeneralSecurityException ex) {
						((ads_mobile_sdk.ci3)sessionLogger).a("CryptoUtil: AeadConfig.register()", (Throwable)ex);
					}
				}

				// Flags 11 combine Base64 URL_SAFE, NO_WRAP and NO_PADDING, so the encoded keyset
				// fits on one line with no padding characters.
				byte[] encodedKeyset = Base64.encode(TinkProtoKeysetFormat.serializeKeyset(KeysetHandle.generateNew(PredefinedAeadParameters.AES128_GCM),
						InsecureSecretKeyAccess.get()), 11);
				encodedKeyset.getClass();
				String encodedKey = new String(encodedKeyset, CharsetConstants.CHARSET);

				localOperationResult = new ads_mobile_sdk.xu0(encodedKey);
			} catch (GeneralSecurityException ex) {
				((ads_mobile_sdk.ci3)sessionLogger).a("CryptoUtils.generateKey", (Throwable)ex);
				// Generation failures are logged and wrapped as an error result instead of thrown.
				localOperationResult = new ads_mobile_sdk.qu0(ex,null,null, 6);
			} catch (IOException ex) {
				((ads_mobile_sdk.ci3)sessionLogger).a("CryptoUtils.generateKey", (Throwable)ex);
				localOperationResult = new ads_mobile_sdk.qu0(ex,null,null, 6);
			}

			// Any pu0 result is returned unchanged; the rest is treated as a success holding the
			// key string, which is wrapped in a signal.
			if (localOperationResult instanceof ads_mobile_sdk.pu0) {
				return (ads_mobile_sdk.pu0)localOperationResult;
			}

			String key = (String)((ads_mobile_sdk.xu0) localOperationResult).b;
			ads_mobile_sdk.s63 localSignal = new ads_mobile_sdk.s63(key);
			return new ads_mobile_sdk.xu0(localSignal);
		}
	}

	public void trackFailure(IOException e) {
		// In the HTTP role this boolean records that a failure was seen on this exchange.
		this.allowlistEnabled = true;
		((ConnectionFinder) this.request).trackFailure(e);
		RealConnection connection = ((StreamCodec) this.enabledList).getConnection();
		HttpCall call = (HttpCall) this.owner;
		// The connection's counters and flags are changed under its own lock.
		synchronized (connection) {
			if (e instanceof StreamResetException) {
				if (((StreamResetException) e).errorCode == ErrorCode.REFUSED_STREAM) {
					// A single refused stream is tolerated. The second one (the count goes from 1
					// to 2) stops new exchanges and counts a route failure.
					if (++connection.refusedStreamCount > 1) {
						connection.noNewExchanges = true;
						connection.routeFailureCount++;
					}
				} else if (((StreamResetException) e).errorCode != ErrorCode.CANCEL || !call.canceled) {
					connection.noNewExchanges = true;
					connection.routeFailureCount++;
				}
			} else if (connection.http2Connection == null || e instanceof ConnectionShutdownException) {
				connection.noNewExchanges = true;
				if (connection.successCount == 0) {
					RealConnection.connectFailed(call.client, connection.route, e);
					connection.routeFailureCount++;
				}
			}
		}
	}

	/**
	 * The codec must be non-null because its connection is read here; encryptionEnabledList keeps
	 * that connection.
	 */
	public SignalEncryptionKeyProvider(HttpCall call, ConnectionFinder finder, StreamCodec codec) {
		finder.getClass();
		this.owner = call;
		this.request = finder;
		this.enabledList = codec;
		this.encryptionEnabledList = codec.getConnection();
	}
}
