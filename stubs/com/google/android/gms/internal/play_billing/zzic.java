/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves: the
 * reason code zzic of its internal logging, which BillingManager and SwitchingRunnable import.
 */
package com.google.android.gms.internal.play_billing;

public enum zzic {
    MISSING_RESULT_FROM_EXECUTE_ASYNC,
    EXECUTE_ASYNC_TIMEOUT,
}
