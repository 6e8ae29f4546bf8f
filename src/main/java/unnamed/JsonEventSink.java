/*
 * Declares a key getter, a keyed JSON put and a clear operation.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonEventSink {
    String getKey();
    void putJson(String key, JSONObject obj);
    void clear();
}
