/*
 * Per-type operations for protobuf messages: initialisation check, freezing, equality, hashing,
 * size, parsing from a byte range with decode registers, merging, writing and creating new
 * instances.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzfg;

public interface ProtoSchema {
    boolean isInitialized(Object message);

    void makeImmutable(Object message);

    boolean equalsMessage(zzfg zzfg, zzfg zzfg2);

    void parseFrom(Object message, byte[] bytes, int offset, int length, DecodeRegisters registers);

    void mergeFrom(Object message, Object other);

    void writeTo(Object message, com.google.android.gms.internal.play_billing.k writer);

    int computeHashCode(zzfg message);

    int getSerializedSize(zzfg message);

    Object newInstance();
}
