/*
 * Protobuf message info that decodes an integer of flags from the start of the info string; bit 0
 * selects proto2 syntax and bit 1 marks message-set wire format.
 */
package unnamed;

import com.google.protobuf.MessageLite;
import com.google.protobuf.ProtoSyntax;

public final class RawMessageInfo2 implements Component {
    public final MessageLite message;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo2(MessageLite message, String info, Object[] objects) {
        this.message = message;
        this.info = info;
        this.objects = objects;

        // Decode the flags
        char c = info.charAt(0);
        // A first char below 0xD800 is the whole value; otherwise each char supplies 13 low bits
        // until one below 0xD800 ends it.
        if (c < '\ud800') {
            flags = c;
        } else {
            int result = c & 0x1fff;
            int shift = 13;
            int i = 1;
            while ((c = info.charAt(i++)) >= '\ud800') {
                result |= (c & 0x1fff) << shift;
                shift += 13;
            }
            result |= c << shift;
            flags = result;
        }
    }

    @Override
    public final boolean isMessageSetWireFormat() {
        return (flags & 2) == 2;
    }

    @Override
    public final MessageLite getMessage() {
        return message;
    }

    @Override
    public final ProtoSyntax getSyntax() {
        return (flags & 1) == 1 ? ProtoSyntax.PROTO2 : ProtoSyntax.PROTO3;
    }
}
