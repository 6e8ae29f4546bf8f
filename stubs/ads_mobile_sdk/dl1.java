// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (not served by any
// registry): reads a JSON value as an object.
package ads_mobile_sdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class dl1 {
    /** The value as a JSON object, or null when it is not one. */
    public static JsonObject a(JsonElement value) {
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }
}
