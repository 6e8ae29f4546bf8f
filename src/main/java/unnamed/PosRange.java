/*
 * Holds a mutable start and end pair with value equality, so two ranges are equal exactly when
 * both fields match.
 */
package unnamed;

public final class PosRange {

	public int start;
	public int end;

	@Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PosRange)) return false;

        PosRange that = (PosRange) other;
        if (this.start != that.start) return false;
        if (this.end != that.end) return false;

        return true;
    }

	@Override
    public int hashCode() {
        // For example, start 2 and end 5 give 31*2+5 = 67; changing a field later changes the
        // hash.
        int result = Integer.hashCode(start);
        result = 31 * result + Integer.hashCode(end);
        return result;
    }

	@Override
    public String toString() {
        return "PosRange(start=" + start + ", end=" + end + ")";
    }
}
