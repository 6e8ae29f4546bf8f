/*
 * Shared protobuf enum verifier: a number is in range exactly when HpkeKem.forNumber maps it to a
 * constant, so unknown numbers are rejected.
 */
package unnamed;

import com.google.crypto.tink.proto.HpkeKem;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class HpkeKemVerifier implements Internal.EnumVerifier {
    public static final HpkeKemVerifier INSTANCE = new HpkeKemVerifier();

    @Override // com.google.crypto.tink.shaded.protobuf.Internal.EnumVerifier
    public final boolean isInRange(int i) {
        return HpkeKem.forNumber(i) != null;
    }
}
