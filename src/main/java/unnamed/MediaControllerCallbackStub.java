/*
 * Binder stub that receives media controller callback transactions from a session. onTransact
 * checks the interface token, answers the interface query with its descriptor and dispatches on
 * the transaction code. Codes 1, 3 and 9 to 13 read their arguments and report success. Codes 2
 * and 4 to 8 read theirs, call CallbackStubs.unsupported and report the call as unhandled; any
 * other code goes to Binder. The session callback is held weakly, so the stub does not keep it
 * alive.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class MediaControllerCallbackStub extends Binder implements ControllerCallback {
	/**
	 * get() returns null once the callback has been collected, so every read must allow for null.
	 */
	public final WeakReference<SessionCallback> callbackRef;

	@Override
	public void onPlaybackStateChanged(final PlaybackStateCompat arg0) {
		SessionCallback callback = callbackRef.get();
	};

	public MediaControllerCallbackStub(final SessionCallback callback) {
		callbackRef = new WeakReference<>(callback);
		// Registers this object as the local implementation for the descriptor, so an in-process
		// lookup gets it back without marshalling.
		attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int status) throws RemoteException {
		// 1 to 0x00ffffff is the range for user transaction codes; enforceInterface throws
		// SecurityException when the caller wrote a different token.
		if (code >= 1 && code <= 16777215) {
			data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
		}
		// The interface query code lies outside the user range, so it is answered without a token
		// check.
		if (code == IBinder.INTERFACE_TRANSACTION) {
			reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
			return true;
		}
		switch (code) {
			case 1: {
				// Arguments must be read in the order the caller wrote them, here a string and
				// then a bundle.
				data.readString();
				final Bundle arg0 = (Bundle) ParcelReader.readTypedObject(data, Bundle.CREATOR);
				final SessionCallback callback = callbackRef.get();
				return true;
			}
			case 2: {
				// Returning false tells the caller that this code was not handled.
				CallbackStubs.unsupported();
				return false;
			}
			case 3: {
				final PlaybackStateCompat op = (PlaybackStateCompat) ParcelReader.readTypedObject(data, PlaybackStateCompat.CREATOR);
				onPlaybackStateChanged(op);
				return true;
			}
			case 4: {
				final MediaMetadataCompat metadataCompat = (MediaMetadataCompat) ParcelReader.readTypedObject(data, MediaMetadataCompat.CREATOR);
				CallbackStubs.unsupported();
				return false;
			}
			case 5: {
				data.createTypedArrayList(MediaSessionCompat$QueueItem.CREATOR);
				CallbackStubs.unsupported();
				return false;
			}
			case 6: {
				final CharSequence dn = (CharSequence) ParcelReader.readTypedObject(data, TextUtils.CHAR_SEQUENCE_CREATOR);
				CallbackStubs.unsupported();
				return false;
			}
			case 7: {
				final Bundle dn2 = (Bundle) ParcelReader.readTypedObject(data, Bundle.CREATOR);
				CallbackStubs.unsupported();
				return false;
			}
			case 8: {
				final ParcelableVolumeInfo parcelableVolumeInfo = (ParcelableVolumeInfo) ParcelReader.readTypedObject(data, ParcelableVolumeInfo.CREATOR);
				CallbackStubs.unsupported();
				return false;
			}
			case 9: {
				data.readInt();
				final SessionCallback callback4 = callbackRef.get();
				return true;
			}
			case 10: {
				data.readInt();
				return true;
			}
			case 11: {
				data.readInt();
				final SessionCallback callback2 = callbackRef.get();
				return true;
			}
			case 12: {
				data.readInt();
				final SessionCallback callback3 = callbackRef.get();
				return true;
			}
			case 13: {
				final SessionCallback callback5 = callbackRef.get();
				return true;
			}
			default: {
				// Unknown codes fall through to Binder's own handling of system transactions.
				return super.onTransact(code, data, reply, status);
			}
		}
	}

}
