/*
 * A one-method callback that takes a string, an int, a Throwable, a byte array and a map for one
 * response.
 */
package unnamed;

import java.util.Map;

public interface ResponseCallback {
    void onResponse(String str, int i, Throwable th, byte[] bArr, Map map);
}
