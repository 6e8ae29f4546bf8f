/*
 * JSONObject subclass that declares no fields or methods of its own.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonMessage extends JSONObject {
}
