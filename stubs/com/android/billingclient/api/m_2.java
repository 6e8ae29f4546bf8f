/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves: its
 * older SkuDetails under the R8 name m_2 that InAppBillingActivity imports (b: the JSON, a():
 * the price, b(): the sku). The stand-in never returns any.
 */
package com.android.billingclient.api;

import org.json.JSONObject;

public abstract class m_2 {
    public JSONObject b;

    m_2() {
    }

    public abstract String a();

    public abstract String b();
}
