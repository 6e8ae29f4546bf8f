/*
 * Immutable holder of two ints. The third constructor argument is ignored.
 */
package unnamed;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second, SolverContext unused) {
        this.first = first;
        this.second = second;
    }
}
