/*
 * One adapter class for many callback roles: kind picks the behaviour and fixes the type that
 * payload must have. accept forwards location requests to a zzaz together with a
 * TaskCompletionSource. The lookup methods search a two-element provider array and use the first
 * match. The other callbacks forward to payload used as a listener, a logger or a consent
 * component. Each method casts payload to the type it needs, so calling a method that does not fit
 * how the instance was built throws ClassCastException.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.consent_sdk.zztk;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.measurement.internal.zzjh;
import com.google.android.gms.measurement.internal.zzjk;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

public final class LocationCallAdapter implements OnSuccessListener, zztk, RemoteCall, ServiceProvider, EventLogger, MessageInfoFactory, Registry2 {
    // Selects which behaviour accept() and hasService() use for the payload
    public final int kind;
    public final Object payload;

    public LocationCallAdapter(final int firstInt, final Object o) {
        this.kind = firstInt;
        this.payload = o;
    }

    /**
     * A single-character string is mapped through zzjk.zzj. Null, empty or longer input gives
     * UNINITIALIZED. The adapter is built with kind 5.
     */
    public static LocationCallAdapter ofChar(final String s) {
        zzjh state;
        if (!(s == null || TextUtils.isEmpty((CharSequence)s) || s.length() > 1)) {
            state = zzjk.zzj(s.charAt(0));
        }
        else {
            state = zzjh.UNINITIALIZED;
        }
        return new LocationCallAdapter(5, state);
    }

    /**
     * Kinds 2, 3 and 4 expect payload to be a Location, a List or a LocationSettingsRequest, with
     * o a zzaz. Every other kind passes both arguments to the payload's zzd.
     */
    public final void accept(final Object o, final Object o2) {
        final int kind = this.kind;
        final Object payload = this.payload;
        switch (kind) {
            default: {
                ((FusedLocationProviderClient)payload).zzd((zzaz)o, (TaskCompletionSource)o2);
                return;
            }
            case 3: {
                final List list = (List)payload;
                final TaskCompletionSource taskCompletionSource = (TaskCompletionSource)o2;
                ((zzaz)o).zzy((List)list, new ListTaskCallback(taskCompletionSource));
                return;
            }
            case 4: {
                final LocationSettingsRequest locationSettingsRequest = (LocationSettingsRequest)payload;
                final TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource)o2;
                ((zzaz)o).zzL((LocationSettingsRequest)locationSettingsRequest, new SettingsTaskCallback(taskCompletionSource2), (String)null);
                return;
            }
            case 2: {
                final Location location = (Location)payload;
                final TaskCompletionSource taskCompletionSource3 = (TaskCompletionSource)o2;
                ((zzaz)o).zzJ(location);
                taskCompletionSource3.setResult((Object)null);
                return;
            }
        }
    }

    @Override
    public final ServiceSchema getService(final Class clazz) {
        // Asks both providers in order, and the first one whose hasService is true serves the
        // class. payload must be a ServiceProvider array with at least two entries.
        for (int i = 0; i < 2; ++i) {
            final ServiceProvider service = ((ServiceProvider[])this.payload)[i];
            if (service.hasService(clazz)) {
                return service.getService(clazz);
            }
        }
        // When neither provider matches, the class name is passed to AckResultListener.error, and
        // null is returned if that call returns normally.
        AckResultListener.error("No factory is available for message type: ".concat(clazz.getName()));
        return null;
    }

    @Override
    public final boolean hasService(final Class clazz) {
        // Kind 6 treats payload as a ServiceProvider array and every other kind as a Registry2
        // array. Both check only the first two entries.
        switch (this.kind) {
            case 6: {
                for (int i = 0; i < 2; ++i) {
                    if (((ServiceProvider[])this.payload)[i].hasService(clazz)) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                for (int j = 0; j < 2; ++j) {
                    if (((Registry2[])this.payload)[j].hasService(clazz)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    /**
     * The success value is ignored, and success is reported to the payload as a cancellation.
     */
    public final void onSuccess(final Object o) {
        ((OnTokenCanceledListener)this.payload).onCanceled();
    }

    @Override
    public final void onEvent(final String s, final String s2, final Bundle bundle) {
        // A non-empty s is passed to zzI as an extra argument, while null or empty s uses zzB.
        // Both calls log "_err" with origin "auto" and the given bundle.
        if (!TextUtils.isEmpty((CharSequence)s)) {
            ((zzli)this.payload).zzI("auto", "_err", bundle, s);
            return;
        }
        ((zzli)this.payload).zzB("auto", "_err", bundle);
    }

    @Override
    public final Object zzb() {
        // Each call returns a new builder over the payload's self component.
        return new ComponentBuilder(((ConsentComponent)this.payload).self);
    }

    @Override
    public final ValueProvider getValueProvider(final Class clazz) {
        // Same first-match search as getService, but over Registry2 entries, returning the
        // provider's value provider.
        for (int i = 0; i < 2; ++i) {
            final Registry2 registry2 = ((Registry2[])this.payload)[i];
            if (registry2.hasService(clazz)) {
                return registry2.getValueProvider(clazz);
            }
        }
        AckResultListener.error("No factory is available for message type: ".concat(clazz.getName()));
        return null;
    }

    @Override
    public final boolean isSupported(final Class clazz) {
        // Returns true when either of the first two factories supports the class.
        for (int i = 0; i < 2; ++i) {
            if (((MessageInfoFactory[])this.payload)[i].isSupported(clazz)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final ProtoInfo messageInfoFor(final Class clazz) {
        for (int i = 0; i < 2; ++i) {
            final MessageInfoFactory messageInfoFactory = ((MessageInfoFactory[])this.payload)[i];
            if (messageInfoFactory.isSupported(clazz)) {
                return messageInfoFactory.messageInfoFor(clazz);
            }
        }
        AckResultListener.error("No factory is available for message type: ".concat(clazz.getName()));
        return null;
    }
}
