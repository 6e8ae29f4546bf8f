/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves: the
 * precondition helper zzbf of its internals, which BillingFlowListener imports (zzc: not null).
 */
package com.google.android.gms.internal.play_billing;

public final class zzbf {
    private zzbf() {
    }

    public static <T> T zzc(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
