/*
 * Holds a protobuf message's schema data and decodes a flags value from the leading chars of the
 * encoded string. syntax() reads the proto syntax from those flags.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.ProtoSyntax;

public final class MessageSchemaInfo {
    public final ProtoMessage info;
    public final int flags;
    public final Object[] objects;
    public final String encodedInfo;

    public MessageSchemaInfo(androidx.datastore.preferences.protobuf.f syntax, String str, Object[] objects) {
        this.info = syntax;
        this.encodedInfo = str;
        this.objects = objects;
        // The flags are packed 13 bits per char; chars at or above 0xD800 continue the value
        char firstChar = str.charAt(0);
        // 55296 is 0xD800; a first char below it is the whole value, e.g. 0x0003 gives flags 3.
        if (firstChar < 55296) {
            this.flags = firstChar;
            return;
        }
        int i3 = 13;
        // Each char at or above 0xD800 adds its low 13 bits at the next 13-bit position: 0xE005
        // then 0x0002 gives 5 | (2 << 13) = 16389. An empty or unterminated string throws
        // StringIndexOutOfBoundsException.
        int result = firstChar & 8191;
        int i = 1;
        while (true) {
            int i4 = i + 1;
            char nextChar = str.charAt(i);
            if (nextChar < '\ud800') {
                this.flags = result | (nextChar << i3);
                return;
            } else {
                result |= (nextChar & 8191) << i3;
                i3 += 13;
                i = i4;
            }
        }
    }

    public final ProtoSyntax syntax() {
        int segmentStart = flags;
        // Bit 0 wins over bit 2: flags 5 gives PROTO2, 4 gives EDITIONS and 0 gives PROTO3.
        if ((segmentStart & 1) != 0) {
            return ProtoSyntax.PROTO2;
        }
        ProtoSyntax syntax2 = ProtoSyntax.EDITIONS;
        ProtoSyntax syntax3 = ProtoSyntax.PROTO3;
        return (segmentStart & 4) == 4 ? syntax2 : syntax3;
    }
}
