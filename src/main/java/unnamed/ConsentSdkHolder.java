/*
 * Holds a single static zzat instance, created once at class load.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzat;

public abstract class ConsentSdkHolder {

    public static final zzat sdk = new zzat();
}
