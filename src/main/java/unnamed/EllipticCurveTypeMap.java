/*
 * Maps a protobuf enum wire number to its EllipticCurveType constant through forNumber, which
 * gives null for numbers the enum doesn't define.
 */
package unnamed;

import com.google.crypto.tink.proto.EllipticCurveType;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class EllipticCurveTypeMap implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(final int number) {
        return EllipticCurveType.forNumber(number);
    }
}
