/*
 * Adapts an InputStream to a ReadableByteChannel so channel-based code can read from it. Heap
 * buffers are filled straight into their backing array, while other buffers go through a temporary
 * array; close shuts the stream at most once.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.concurrent.atomic.AtomicBoolean;

public final class InputStreamChannel implements ReadableByteChannel {
  public final InputStream stream;
  public final AtomicBoolean open = new AtomicBoolean(true);
  
  public InputStreamChannel(InputStream stream) {
    this.stream = stream;
  }
  
  @Override public void close() throws IOException {
    // compareAndSet lets exactly one close call, even among concurrent ones, reach stream.close();
    // later calls do nothing.
    if (open.compareAndSet(true, false)) {
      stream.close();
    }
  }

  @Override public boolean isOpen() {
    return open.get();
  }

  @Override public int read(ByteBuffer byteBuffer) throws IOException {
    if (byteBuffer.hasArray()) {
      int count = stream.read(
          byteBuffer.array(), byteBuffer.arrayOffset() + byteBuffer.position(), byteBuffer.remaining());
      // At end of stream read returns -1, so the position is left untouched and -1 is passed on.
      if (count > 0) {
        byteBuffer.position(byteBuffer.position() + count);
      }
      return count;
    } else {
      // Temp size is available() raised to at least 4 KiB, capped by remaining() and then by 16
      // KiB. For example, available 0 and remaining 100 gives 100; available 50000 and remaining 1
      // MiB gives 16384.
      byte[] arr = new byte[Math.min(
          BUFFER_SIZE_UPPER_BOUND,
          Math.min(Math.max(stream.available(), BUFFER_SIZE_LOWER_BOUND), byteBuffer.remaining()))];
      int count = stream.read(arr);
      if (count > 0) {
        byteBuffer.put(arr, 0, count);
      }
      return count;
    }
  }
  
  private static final int BUFFER_SIZE_UPPER_BOUND = 1024 * 16;
  private static final int BUFFER_SIZE_LOWER_BOUND = 1024 * 4;
}
