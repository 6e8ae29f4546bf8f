/*
 * Merges the second MapFieldLite into the first and returns the result. An empty second map
 * returns the first untouched. Otherwise the first may be replaced by its d() result, and putAll
 * lets the second map's entries win on duplicate keys.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.MapFieldLite;

import java.util.AbstractMap;

public final class ProtoMapMerger {
    public static MapFieldLite mergeMaps(Object protoObj, Object protoMapObj) {
        MapFieldLite protoA = (MapFieldLite) protoObj;
        AbstractMap protoB = (MapFieldLite) protoMapObj;
        if (!protoB.isEmpty()) {
            if (!protoA.b()) {
                protoA = protoA.d();
            }
            protoA.a();
            if (!protoB.isEmpty()) {
                protoA.putAll(protoB);
            }
        }
        return protoA;
    }
}
