/*
 * Builds a cached Ed25519 point from an ExtendedPoint. y+x, y−x and p.t times
 * Curve25519Tables.baseYExpanded fill the superclass arrays, and t2d holds z, the factor that
 * multiply applies.
 */
package unnamed;

import com.google.crypto.tink.internal.Field25519;

/** Holds a point on the Ed25519 curve in extended cached format. */
public final class CachedExtendedPoint extends Ed25519Point {
    public final long[] t2d;

    public CachedExtendedPoint(ExtendedPoint p) {
        long[] ypx = new long[10];
        long[] ymx = new long[10];
        long[] copied = new long[10];
        long[] scaled = new long[10];
        super(ypx, ymx, scaled);
        this.t2d = copied;
        Field25519.sum(ypx, p.xyz.y, p.xyz.x);
        Field25519.sub(ymx, p.xyz.y, p.xyz.x);
        // Copied rather than shared, so later writes to p's z array leave this point unchanged.
        System.arraycopy(p.xyz.z, 0, this.t2d, 0, 10);
        Field25519.mult(scaled, p.t, Curve25519Tables.baseYExpanded);
    }

    /** Sets output = input * t2d. */
    @Override
    public final void multiply(long[] output, long[] input) {
        Field25519.mult(output, input, t2d);
    }
}
