/*
 * Returns the list stored at a message's field offset, first replacing it with a mutable copy if
 * it is immutable. The copy is written back to the same offset, so later calls find it already
 * mutable.
 */
package unnamed;

public final class ProtoListUtil {
    public static ProtoList ensureMutableList(long offset, Object message) {
        ProtoList list = (ProtoList)UnsafeAccess.getObject(offset, message);
        if (((AbstractProtoList)list).isMutable) {
            return list;
        }
        int size = list.size();
        // Capacity is double the current size, or 10 for an empty list; for example, size 4 gives
        // 8.
        int newCapacity = (size == 0) ? 10 : size * 2;
        ProtoList mutableList = ((CapacityList)list).mutableCopyWithCapacity(newCapacity);
        UnsafeAccess.putObject(offset, message, mutableList);
        return mutableList;
    }
}
