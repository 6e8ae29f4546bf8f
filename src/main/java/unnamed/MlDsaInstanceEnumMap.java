/*
 * Lets protobuf lite code map a wire number to an MlDsaInstance constant by delegating to
 * MlDsaInstance.forNumber.
 */
package unnamed;

import com.google.crypto.tink.proto.MlDsaInstance;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class MlDsaInstanceEnumMap implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return MlDsaInstance.forNumber(i);
    }
}
