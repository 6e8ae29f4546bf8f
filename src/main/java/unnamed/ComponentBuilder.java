/*
 * Collects a zzbs argument through zza and later builds an AudioFileStore from the stored module
 * and that argument in zzb. zza must be called before zzb, because zzb passes the stored argument
 * to zztj.zzb before building.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzay;
import com.google.android.gms.internal.consent_sdk.zzaz;
import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.gms.internal.consent_sdk.zztj;

public final class ComponentBuilder implements zzay {
    public final ConsentComponent module;
    public zzbs params;

    public ComponentBuilder(final ConsentComponent module) {
        this.module = module;
    }

    /**
     * Returns this builder so calls can be chained. A later call replaces the earlier argument.
     */
    public final zzay zza(final zzbs params) {
        this.params = params;
        return this;
    }

    public final zzaz zzb() {
        zztj.zzb(this.params, zzbs.class);
        return new AudioFileStore(this.module, this.params);
    }
}
