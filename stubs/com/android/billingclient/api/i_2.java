/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves: its
 * older Purchase under the R8 name i_2 that InAppBillingActivity imports (b(): the sku, a(): read
 * as the price). The stand-in never returns any.
 */
package com.android.billingclient.api;

public abstract class i_2 {
    i_2() {
    }

    public abstract String a();

    public abstract String b();
}
