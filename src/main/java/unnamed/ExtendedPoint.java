/*
 * Holds a point as PointCoords coordinates plus a separate 10-limb field element, and can fill
 * that form from a CachedPoint.
 */
package unnamed;

import com.google.crypto.tink.internal.Field25519;

public final class ExtendedPoint {
    public final PointCoords coords;

    public final long[] tValues;

    /**
     * Computes four Field25519 products, all from in: x·t, y·z, z·t and x·y become out's x, y, z
     * and t, overwriting out's old values.
     */
    public static void addPoints(CachedPoint in, ExtendedPoint out) {
        Field25519.mult(out.coords.x, in.coords.x, in.tValues);
        Field25519.mult(out.coords.y, in.coords.y, in.coords.z);
        Field25519.mult(out.coords.z, in.coords.z, in.tValues);
        Field25519.mult(out.tValues, in.coords.x, in.coords.y);
    }

    public ExtendedPoint(PointCoords coords, long[] tValues) {
        this.coords = coords;
        this.tValues = tValues;
    }

    public ExtendedPoint() {
        this(new PointCoords(), new long[10]);
    }

    public ExtendedPoint(CachedPoint in) {
        this();
        addPoints(in, this);
    }
}
