/*
 * Writer that collects the characters of the current line and drops them at each newline. The
 * buffer therefore only ever holds text written since the last line break. Flush and close also
 * empty it.
 */
package unnamed;

import java.io.Writer;

public final class LineBufferWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    public final void clearBuffer() {
        if (this.buffer.length() > 0) {
            this.buffer.delete(0, this.buffer.length());
        }
    }

    @Override // java.io.Writer, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        clearBuffer();
    }

    @Override // java.io.Writer, java.io.Flushable
    public final void flush() {
        clearBuffer();
    }

    @Override // java.io.Writer
    public final void write(char[] cArr, int i, int i2) {
        for (int i3 = 0; i3 < i2; i3++) {
            char c = cArr[i + i3];
            // The newline itself is never stored; for the input "ab\ncd", the buffer ends up
            // holding "cd".
            if (c == '\n') {
                clearBuffer();
            } else {
                this.buffer.append(c);
            }
        }
    }
}
