/*
 * Maps protobuf enum wire numbers to `HpkeAead` constants by delegating to `HpkeAead.forNumber`.
 */
package unnamed;

import com.google.crypto.tink.proto.HpkeAead;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class HpkeAeadValueMap implements Internal.EnumLiteMap {
    @Override
    public final HpkeAead findValueByNumber(int number) {
        return HpkeAead.forNumber(number);
    }
}
