/*
 * Lets protobuf turn a wire number into an SlhDsaHashType by delegating to forNumber.
 */
package unnamed;

import com.google.crypto.tink.proto.SlhDsaHashType;
import com.google.crypto.tink.shaded.protobuf.Internal;

/**
 * A {@link Internal.EnumLiteMap} for {@link SlhDsaHashType}.
 */
public final class SlhDsaHashTypeLiteMap implements Internal.EnumLiteMap {

  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    // forNumber returns null for a number with no matching constant, which protobuf treats as an
    // unrecognised value.
    return SlhDsaHashType.forNumber(number);
  }
}
