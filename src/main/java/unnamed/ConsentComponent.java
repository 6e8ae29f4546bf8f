/*
 * Builds a fixed graph of consent SDK objects for one Application in the constructor and hands
 * three of them out through the zzb, zzc and zzd overrides of zza. Each field holds a provider
 * built from fields assigned before it, most passed through zztg.zza. The accessors call zzb() on
 * the stored provider each time they run. The assignments follow the dependencies: reading a final
 * field by simple name before it is assigned will not compile, so moving a line above the fields
 * it reads breaks the build.
 */
package unnamed;

import android.app.Application;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzac;
import com.google.android.gms.internal.consent_sdk.zzan;
import com.google.android.gms.internal.consent_sdk.zzap;
import com.google.android.gms.internal.consent_sdk.zzar;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzbr;
import com.google.android.gms.internal.consent_sdk.zzcp;
import com.google.android.gms.internal.consent_sdk.zzcr;
import com.google.android.gms.internal.consent_sdk.zzcs;
import com.google.android.gms.internal.consent_sdk.zzf;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.gms.internal.consent_sdk.zzk;
import com.google.android.gms.internal.consent_sdk.zzm;
import com.google.android.gms.internal.consent_sdk.zzq;
import com.google.android.gms.internal.consent_sdk.zztg;
import com.google.android.gms.internal.consent_sdk.zzth;
import com.google.android.gms.internal.consent_sdk.zzti;
import com.google.android.gms.internal.consent_sdk.zztk;
import com.google.android.gms.internal.consent_sdk.zzx;

public final class ConsentComponent extends zza {
    /**
     * Field initializers run before the constructor body, so self is already set when it is passed
     * to LocationCallAdapter.
     */
    public final ConsentComponent self = this;
    public final zztk prefs;
    public final zztk idProvider;
    public final zzth appContext;
    public final zztk timeSource;
    public final zztk formProvider;
    public final zztk consentStore;
    public final zztk configStore;
    public final zztk consentService;
    public final zztk networkClient;
    public final zztk clock;
    public final zzap tokenStore;


    @Override
    public final zzj zzb() {
        return (zzj) consentService.zzb();
    }

    @Override
    public final zzbq zzc() {
        return (zzbq) formProvider.zzb();
    }

    @Override
    public final zzcr zzd() {
        return (zzcr) consentStore.zzb();
    }

    public ConsentComponent(Application application) {

        appContext = zzti.zza(application);

        prefs = zztg.zza(zzar.zza(appContext));

        clock = zztg.zza(ClockHolder.INSTANCE);

        formProvider = zztg.zza(zzbr.zza(new LocationCallAdapter(1, self), ConsentSdkHolder2.CONSENT_SDK));

        // Kept local rather than stored: consentInfo and tokenHelper below are only passed into
        // the zzx call that builds consentService.
        zzq consentInfo = zzq.zzc(appContext, prefs);


        timeSource = zztg.zza(zzf.zza(ConsentSdkHolder2.CONSENT_SDK));

        networkClient = zztg.zza(zzan.zza(appContext));
        idProvider = zztg.zza(zzm.zza(appContext, networkClient));

        tokenStore = zzap.zzc(appContext, prefs, idProvider, ConsentSdkHolder2.CONSENT_SDK);

        configStore = zztg.zza(zzcp.zza(appContext));

        consentStore = zztg.zza(zzcs.zza(clock, appContext, ConsentSdkHolder2.CONSENT_SDK, configStore, ConsentSdkHolder.sdk));

        zzac tokenHelper = zzac.zzc(timeSource, tokenStore, prefs, consentStore);

        // Built last because it reads prefs, formProvider, consentStore, clock, timeSource and
        // both locals, so every other field must already be assigned.
        consentService = zztg.zza(zzk.zza(prefs, zzx.zzc(appContext, clock, ConfigStoreHolder.INSTANCE, ConsentSdkHolder2.CONSENT_SDK, prefs, formProvider, consentInfo, tokenHelper, timeSource, consentStore), formProvider, consentStore));
    }
}
