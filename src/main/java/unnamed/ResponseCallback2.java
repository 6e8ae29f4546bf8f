/*
 * Callback receiving a URI, HTTP status, any error, response bytes and a map.
 */
package unnamed;

import java.util.Map;

public interface ResponseCallback2 {
	void onCallResult(String uri, int http_status, Throwable e, byte[] responseBytes, Map result);
}
