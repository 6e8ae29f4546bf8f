/*
 * Adapts MeasurementBase onto a zzlj instance: each override hands its arguments to the same-named
 * delegate method and returns that result unchanged. The typed getters differ: each calls zzx with
 * a fixed index and casts the Object it returns. getAllProperties calls zzd with null origin and
 * name. No state is kept beyond the delegate.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzjo;
import com.google.android.gms.measurement.internal.zzjp;
import com.google.android.gms.measurement.internal.zzlj;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate extends MeasurementBase {

    public final zzlj delegate;

    public MeasurementDelegate(zzlj delegate) {
        // A null delegate is rejected here with a NullPointerException, so later calls never need
        // a null check.
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public final Map getAllProperties(boolean includeAll) {
        return this.delegate.zzd(null, null, includeAll);
    }

    @Override
    public final Boolean getBooleanValue() {
        // Indices map to types: 0 String, 1 Long, 2 Double, 3 Integer, 4 Boolean. If zzx returns
        // another type for an index, the cast throws ClassCastException; a null result passes
        // through.
        return (Boolean) this.delegate.zzx(4);
    }

    @Override
    public final Integer getIntegerValue() {
        return (Integer) this.delegate.zzx(3);
    }

    @Override
    public final String getStringValue() {
        return (String) this.delegate.zzx(0);
    }

    @Override
    public final Long getLongValue() {
        return (Long) this.delegate.zzx(1);
    }

    @Override
    public final Double getDoubleValue() {
        return (Double) this.delegate.zzx(2);
    }

    @Override
    public final void zza(String origin, String name, Bundle params) {
        // Event calls are forwarded without checks, so any validation or failure comes from the
        // delegate.
        this.delegate.zza(origin, name, params);
    }

    @Override
    public final void zzb(String origin, String name, Bundle params, long timestamp) {
        this.delegate.zzb(origin, name, params, timestamp);
    }

    /**
     * getAllProperties is this same call with null origin and name.
     */
    @Override
    public final Map zzd(String origin, String name, boolean includeAll) {
        return this.delegate.zzd(origin, name, includeAll);
    }

    @Override
    public final void zze(zzjo handler) {
        this.delegate.zze(handler);
    }

    @Override
    public final void zzf(zzjp listener) {
        this.delegate.zzf(listener);
    }

    @Override
    public final void zzg(zzjp listener) {
        this.delegate.zzg(listener);
    }

    @Override
    public final String zzh() {
        return this.delegate.zzh();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzi();
    }

    @Override
    public final String zzj() {
        return this.delegate.zzj();
    }

    @Override
    public final String zzk() {
        return this.delegate.zzk();
    }

    @Override
    public final long zzl() {
        return this.delegate.zzl();
    }

    @Override
    public final void zzm(String name) {
        this.delegate.zzm(name);
    }

    @Override
    public final void zzn(String name) {
        this.delegate.zzn(name);
    }

    @Override
    public final void zzo(Bundle bundle) {
        this.delegate.zzo(bundle);
    }

    @Override
    public final void zzp(String origin, String name, Bundle params) {
        this.delegate.zzp(origin, name, params);
    }

    @Override
    public final List zzq(String origin, String name) {
        return this.delegate.zzq(origin, name);
    }

    @Override
    public final int zzr(String name) {
        return this.delegate.zzr(name);
    }

    /**
     * Raw access to the lookup the typed getters use, without a cast.
     */
    @Override
    public final Object zzx(int index) {
        return this.delegate.zzx(index);
    }
}
