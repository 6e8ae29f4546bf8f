/*
 * Closeable byte source with a timeout that reads up to byteCount bytes into a buffer.
 */
package unnamed;

import java.io.Closeable;

public interface TimedSource extends Closeable {
    Timeout timeout();
    long read(Buffer sink, long byteCount);
}
