/*
 * Protobuf enum verifier that accepts a wire number only if the SLH-DSA signature type enum maps
 * it to a constant; shared through the single INSTANCE.
 */
package unnamed;

import com.google.crypto.tink.proto.SlhDsaSignatureType;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class SlhDsaSignatureTypeVerifier implements Internal.EnumVerifier {
    public static final SlhDsaSignatureTypeVerifier INSTANCE = new SlhDsaSignatureTypeVerifier();

    @Override // com.google.crypto.tink.shaded.protobuf.Internal.EnumVerifier
    public final boolean isInRange(int i) {
        return SlhDsaSignatureType.forNumber(i) != null;
    }
}
