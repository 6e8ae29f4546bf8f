/*
 * Adds the RandomAccess marker; all list behaviour comes from BaseChunkedList.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class ChunkedList extends BaseChunkedList implements RandomAccess {
    public ChunkedList(List wrappedList, int chunkSize) {
        super(wrappedList, chunkSize);
    }
}
