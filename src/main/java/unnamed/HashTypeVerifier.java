/*
 * Accepts an integer as a valid hash type exactly when the Tink HashType enum maps that number to
 * a constant.
 */
package unnamed;

import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class HashTypeVerifier implements Internal.EnumVerifier {
    public static final HashTypeVerifier INSTANCE = new HashTypeVerifier();

    @Override
    public final boolean isInRange(final int number) {
        return HashType.forNumber(number) != null;
    }
}
