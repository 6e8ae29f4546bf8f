/*
 * Turns a protobuf wire number into its EcdsaSignatureEncoding constant by delegating to the
 * enum's own forNumber lookup.
 */
package unnamed;

import com.google.crypto.tink.proto.EcdsaSignatureEncoding;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class EcdsaSignatureEncodingLiteMap implements Internal.EnumLiteMap<EcdsaSignatureEncoding> {

    @Override
    public final EcdsaSignatureEncoding findValueByNumber(int number) {
        return EcdsaSignatureEncoding.forNumber(number);
    }

}
