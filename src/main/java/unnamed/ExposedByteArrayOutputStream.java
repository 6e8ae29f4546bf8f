/*
 * Returns the internal buffer and byte count directly; only the first getCount bytes hold written
 * data.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {

	public final byte[] getBuffer()
	{
		return buf;
	}

	public final int getCount()
	{
		return count;
	}
}
