// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (not served by any
// registry): an ad response's settings, as unnamed/FileUtils.parseAdResponse builds them. The
// stand-in only holds them; no ad is ever loaded.
package ads_mobile_sdk;

import android.net.Uri;

import com.google.gson.JsonObject;

import java.util.List;

import kotlin.time.Duration;

public final class hv {
    public final String replacementKey;
    public final String responseBody;
    public final int responseCode;

    public hv(String replacementKey, String postBody, String requestUrl, String responseBody, JsonObject responseHeaders,
              JsonObject biddingData, mp publicError, String queryId, JsonObject transactionExtras, boolean isIdless,
              long latency, int maxParallelRenderers, List<Uri> noFillUrls, Duration refreshInterval,
              Duration refreshLoadDelay, int responseCode, JsonObject responseInfoExtras, String eventId,
              boolean persistentAdEnabled, JsonObject throttleConfiguration, boolean crossProcessAdEnabled) {
        this.replacementKey = replacementKey;
        this.responseBody = responseBody;
        this.responseCode = responseCode;
    }
}
