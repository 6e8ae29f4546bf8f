/*
 * Line source backed by a Guava LineReader that starts with an empty builder.
 */
package unnamed;

import com.google.common.io.LineReader;

public final class LineReaderSource extends AbstractLineSource {
    public final LineReader reader;

    public LineReaderSource(LineReader reader) {
        this.reader = reader;
        this.builder = new StringBuilder();
    }
}
