/*
 * Declares a buffered read contract that is also a ReadableByteChannel and a TimedSource: typed
 * reads of bytes, numbers, byte strings and text, plus skip, requireBytes, getBufferSize and
 * select against SelectOptions.
 */
package unnamed;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;

public interface BufferedByteSource extends TimedSource, ReadableByteChannel {
    byte[] readByteArray() throws EOFException;

    ByteString readByteString(long byteCount);

    String readString(Charset charset);

    String readUtf8(long byteCount) throws EOFException;

    String readUtf8Line() throws EOFException;

    byte readByte();

    void skip(long j);

    void requireBytes(long byteCount);

    int readInt();

    long readLong() throws EOFException;

    long getBufferSize();

    short readShort();

    int select(SelectOptions trie);

    int readIntLe();
}
