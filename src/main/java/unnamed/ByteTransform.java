/*
 * Declares a transform from a byte array, offset and length to a byte array.
 */
package unnamed;

public interface ByteTransform {
    byte[] transform(byte[] data, int offset, int length);
}
