/*
 * Builds one pricing phase from JSON using optString, optLong and optInt, so a missing key gives
 * an empty string or zero rather than an exception.
 */
package unnamed;

import org.json.JSONObject;

public final class PricingPhase {
    public final String billingPeriod;
    public final String formattedPrice;
    public final long priceAmountMicros;
    public final int recurrenceMode;

    public PricingPhase(JSONObject jSONObject) {
        this.billingPeriod = jSONObject.optString("billingPeriod");
        jSONObject.optString("priceCurrencyCode");
        this.formattedPrice = jSONObject.optString("formattedPrice");
        this.priceAmountMicros = jSONObject.optLong("priceAmountMicros");
        this.recurrenceMode = jSONObject.optInt("recurrenceMode");
        jSONObject.optInt("billingCycleCount");
    }
}
