/*
 * Computes a 64-bit hash of a byte array under an int seed.
 */
package unnamed;

public interface LongHasher {

    long hash(int seed, byte[] data);
}
