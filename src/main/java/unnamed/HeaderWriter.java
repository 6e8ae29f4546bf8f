/*
 * Holds a resource chunk header and writes type, flags and length to a byte stream in that order,
 * converting each value with ResourceUtils.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class HeaderWriter {
    public final short flags;
    public final int length;
    public final short type;

    public HeaderWriter(short s, short s2, int i) {
        this.type = s;
        this.flags = s2;
        this.length = i;
    }

    /**
     * The order of the write calls, not the order of field declarations, fixes the byte layout.
     */
    public final void writeTo(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        byteArrayOutputStream.write(ResourceUtils.shortToBytes(this.type));
        byteArrayOutputStream.write(ResourceUtils.shortToBytes(this.flags));
        byteArrayOutputStream.write(ResourceUtils.intToBytes(this.length));
    }
}
