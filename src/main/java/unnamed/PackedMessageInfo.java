/*
 * Describes a protobuf message schema through a default instance, an info string and an objects
 * array. The constructor decodes a flags integer from the first characters of the info string, and
 * the getters test its bits: bit value 2 selects message-set wire format, 1 selects proto2, 4
 * selects editions, and anything else proto3.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.MessageLite;
import com.google.crypto.tink.shaded.protobuf.ProtoSyntax;

public final class PackedMessageInfo implements MessageSchemaInfo {
    public final MessageLite defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public PackedMessageInfo(final MessageLite defaultInstance, final String s, final Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = s;
        this.objects = objects;
        int i = 1;
        final int char1 = s.charAt(0);
        // Flags are packed in 13-bit chunks; chars at or above 0xD800 mean more chunks follow.
        if (char1 < 55296) {
            this.flags = char1;
        } else {
            int n = char1 & 0x1FFF;
            int n2 = 13;
            char char2;
            while (true) {
                final int n3 = i + 1;
                char2 = s.charAt(i);
                if (char2 < '\ud800') {
                    break;
                }
                n |= (char2 & '\u1fff') << n2;
                n2 += 13;
                i = n3;
            }
            // Example: for chars 0xD801 and 0x0003, n is 0xD801 & 0x1FFF = 1, the loop stops at 3,
            // and flags is 1 | 3 << 13 = 24577.
            this.flags = (n | char2 << n2);
        }
    }

    @Override
    public final boolean isMessageSetWireFormat() {
        return (this.flags & 0x2) == 0x2;
    }

    @Override
    public final MessageLite getDefaultInstance() {
        return this.defaultInstance;
    }

    @Override
    public final ProtoSyntax getSyntax() {
        final int flags = this.flags;
        // Bit 1 is tested first, so proto2 wins even when bit 4 is also set.
        if ((flags & 0x1) != 0x0) {
            return ProtoSyntax.PROTO2;
        }
        if ((flags & 0x4) == 0x4) {
            return ProtoSyntax.EDITIONS;
        }
        return ProtoSyntax.PROTO3;
    }
}
