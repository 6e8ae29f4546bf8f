/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves. A
 * purchase, read from its JSON as Play gives it. The stand-in makes one only when a test has set
 * it to paid (BillingClient.setPaidForTest), signed only by the test's own signer, if any.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    static Purchase purchased(List<String> productIds) {
        try {
            JSONObject json = new JSONObject()
                    .put("productIds", new JSONArray(productIds))
                    .put("purchaseToken", "test-token")
                    .put("purchaseState", 0)
                    .put("acknowledged", true);
            return new Purchase(json.toString(), BillingClient.signForTest(json.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /** PurchaseState: 1 purchased, 2 pending (JSON state 4). */
    public int getPurchaseState() {
        return json.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }

    public String getPurchaseToken() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    public ArrayList<String> getProducts() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", true);
    }

    public boolean isSuspended() {
        return json.optBoolean("suspended", false);
    }
}
