/*
 * Helpers for protobuf lite map fields that cast their untyped Object arguments: one sums the
 * encoded size of a map's entries, the other merges one map field into another.
 */
package unnamed;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;

import java.util.Map;

public final class MapFieldHelper {
    /**
     * Each entry is sized by MapEntryLite as a message under fieldNumber and the sizes are added;
     * an empty map gives 0.
     */
    public static <K, V> int computeMapSize(int fieldNumber, Object field, Object mapAdapter) {
        MapFieldLite<K, V> mapFieldLite = (MapFieldLite<K, V>) field;
        MapEntryLite<K, V> mapEntryLite = (MapEntryLite<K, V>) mapAdapter;
        if (mapFieldLite.isEmpty()) {
            return 0;
        }
        int size = 0;
        for (Map.Entry<K, V> entry : mapFieldLite.entrySet()) {
            size += mapEntryLite.computeMessageSize(fieldNumber, entry.getKey(), entry.getValue());
        }
        return size;
    }

    /**
     * An empty source returns dest itself. An immutable dest is copied before merging, so callers
     * must keep the returned map, which may be a new object.
     */
    public static <K, V> MapFieldLite<K, V> mergeMaps(Object dest, Object src) {
        MapFieldLite<K, V> destMapField = (MapFieldLite<K, V>) dest;
        MapFieldLite<K, V> srcMapField = (MapFieldLite<K, V>) src;
        if (srcMapField.isEmpty()) {
            return destMapField;
        }
        MapFieldLite<K, V> destMapField2 = destMapField;
        if (!destMapField.isMutable()) {
            destMapField2 = destMapField.mutableCopy();
        }
        destMapField2.mergeFrom(srcMapField);
        return destMapField2;
    }
}
