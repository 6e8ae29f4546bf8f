/*
 * Guava ByteSource over the data buffered in a FileBackedOutputStream, with a mode that decides
 * how finalization treats that stream.
 */
package unnamed;

import com.google.common.io.ByteSource;
import com.google.common.io.FileBackedOutputStream;

import java.io.InputStream;

public final class FileBackedByteSource extends ByteSource {
    public final int mode;
    public final FileBackedOutputStream stream;

    @Override
    public InputStream openStream() {
        // Both branches open a fresh input stream over the buffered contents on each call.
        switch (this.mode) {
            case 0: {
                return this.stream.openInputStream();
            }
            default: {
                return this.stream.openInputStream();
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // In mode 0, finalization resets the stream, which drops its data and deletes any backing
        // file, and it prints failures instead of throwing them; other modes use the default
        // finalize.
        switch (this.mode) {
            case 0: {
                try {
                    this.stream.reset();
                }
                catch (Throwable t) {
                    t.printStackTrace(System.err);
                }
                return;
            }
            default: {
                super.finalize();
            }
        }
    }
    
    public FileBackedByteSource(final FileBackedOutputStream fileBackedOutputStream, final int mode) {
        this.mode = mode;
        this.stream = fileBackedOutputStream;
    }
}
