/*
 * Output stream that throws away every byte written and only adds each write's length to
 * byteCount.
 */
package unnamed;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long byteCount;

    public final void write(byte[] bytes, int off, int len) {
        if (off >= 0 && off <= bytes.length && len >= 0) {
            int off2 = off + len;
            // The off2 < 0 test catches int overflow: off 1 with len Integer.MAX_VALUE wraps
            // negative and is rejected.
            if (off2 <= bytes.length && off2 >= 0) {
                this.byteCount += len;
                return;
            }
        }
        throw new IndexOutOfBoundsException();
    }

    public final void write(byte[] bytes) {
        this.byteCount += bytes.length;
    }

    public final void write(int b) {
        this.byteCount++;
    }
}
