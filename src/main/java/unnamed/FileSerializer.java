/*
 * Contract for reading a value from a file input stream, writing a value to a file output stream,
 * and creating a default value.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public interface FileSerializer {
    Object readFrom(FileInputStream input);

    void writeTo(Object value, FileOutputStream output) throws IOException;

    Object createDefault();
}
