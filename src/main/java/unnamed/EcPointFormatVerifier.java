/*
 * Tells protobuf code, through one shared INSTANCE, whether an int is a known EcPointFormat
 * number: forNumber returning null means it is not.
 */
package unnamed;

import com.google.crypto.tink.proto.EcPointFormat;
import com.google.crypto.tink.shaded.protobuf.Internal;

public final class EcPointFormatVerifier implements Internal.EnumVerifier {
    public static final EcPointFormatVerifier INSTANCE = new EcPointFormatVerifier();

    @Override
    public final boolean isInRange(int number) {
        return EcPointFormat.forNumber(number) != null;
    }
}
