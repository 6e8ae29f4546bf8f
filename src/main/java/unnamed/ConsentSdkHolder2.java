/*
 * Holds one shared zzax instance, created when the class initialises.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzax;

public abstract class ConsentSdkHolder2
{
    public static final zzax CONSENT_SDK;

    static {
        CONSENT_SDK = new zzax();
    }
}
