/*
 * Tells the protobuf runtime which integers are valid JwtRsaSsaPkcs1Algorithm values: a number is
 * in range exactly when forNumber maps it to a constant.
 */
package unnamed;

import com.google.crypto.tink.proto.JwtRsaSsaPkcs1Algorithm;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class JwtRsaAlgorithmVerifier implements Internal.EnumVerifier {
    public static final JwtRsaAlgorithmVerifier INSTANCE = new JwtRsaAlgorithmVerifier();

    @Override
    public final boolean isInRange(int i) {
        return JwtRsaSsaPkcs1Algorithm.forNumber(i) != null;
    }
}
