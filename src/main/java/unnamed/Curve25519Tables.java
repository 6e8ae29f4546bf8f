/*
 * Builds the Ed25519 field and curve constants and the base-point multiple tables once, at class
 * load. It does the arithmetic with BigInteger and then converts the results to Tink's Field25519
 * expanded form. The static block derives p, d, 2d and sqrt(-1), then recovers the base point from
 * y = 4/5. It fills both tables by repeated pointAdd calls. toPrecomputed and toLittleEndian32
 * turn each affine point into three expanded field elements. Every field is final once the block
 * ends, so readers need no further setup.
 */
package unnamed;

import com.google.crypto.tink.internal.Field25519;

import java.lang.reflect.Array;
import java.math.BigInteger;

public abstract class Curve25519Tables {
    public static final BigInteger CURVE_D;
    public static final BigInteger CURVE_D2;
    public static final BigInteger FIELD_PRIME;
    public static final long[] baseXExpanded;
    public static final long[] baseYExpanded;
    public static final Ed25519Point[] precompBaseTable;
    public static final Ed25519Point[][] precompTable;
    public static final long[] sqrtMinusOneExpanded;

    static {
        BigInteger two = BigInteger.valueOf(2L);
        BigInteger prime = two.pow(255).subtract(BigInteger.valueOf(19L));
        FIELD_PRIME = prime;
        // d = -121665 / 121666 mod p. Below, d2 is 2d mod p.
        BigInteger d = BigInteger.valueOf(-121665L).multiply(BigInteger.valueOf(121666L).modInverse(prime)).mod(prime);
        CURVE_D = d;
        BigInteger d2 = two.multiply(d).mod(prime);
        CURVE_D2 = d2;
        // 2^((p-1)/4) mod p squares to -1 mod p, because 2 is a quadratic non-residue for this p.
        BigInteger sqrtMinusOne = two.modPow(prime.subtract(BigInteger.ONE).divide(BigInteger.valueOf(4L)), prime);
        // Used as an affine (x, y) pair, here and in pointAdd: primary holds x and secondary holds
        // y.
        TaskDispatcher basePoint = new TaskDispatcher(19, false);
        BigInteger y = BigInteger.valueOf(4L).multiply(BigInteger.valueOf(5L).modInverse(prime)).mod(prime);
        basePoint.secondary = y;
        // Recover x from y: x^2 = (y^2 - 1) / (d * y^2 + 1)
        BigInteger numerator = y.pow(2).subtract(BigInteger.ONE);
        BigInteger denominatorInverse = d.multiply(y.pow(2)).add(BigInteger.ONE).modInverse(prime);
        // Candidate square root using the exponent (p+3)/8, which works because p ≡ 5 mod 8. The
        // result can be off by a factor of sqrt(-1), which the next test corrects.
        BigInteger x = numerator.multiply(denominatorInverse).modPow(prime.add(BigInteger.valueOf(3L)).divide(BigInteger.valueOf(8L)), prime);
        if (!x.pow(2).subtract(numerator.multiply(denominatorInverse)).mod(prime).equals(BigInteger.ZERO)) {
            x = x.multiply(sqrtMinusOne).mod(prime);
        }
        // Keeps the even root, so the stored x always has its lowest bit clear.
        basePoint.primary = x.testBit(0) ? prime.subtract(x) : x;
        TaskDispatcher step = basePoint;
        // baseXExpanded holds d and baseYExpanded holds 2d in expanded form, not the base point's
        // coordinates.
        baseXExpanded = Field25519.expand(toLittleEndian32(d));
        baseYExpanded = Field25519.expand(toLittleEndian32(d2));
        sqrtMinusOneExpanded = Field25519.expand(toLittleEndian32(sqrtMinusOne));
        // Entry [i][j] ends up as (j+1)·256^i·B. Each row stores 1 to 8 times the row's step, and
        // then the step is doubled eight times. For example, row 1 entry 2 is 3·256·B.
        precompTable = (Ed25519Point[][]) Array.newInstance(Ed25519Point.class, 32, 8);
        for (int i = 0; i < 32; i++) {
            TaskDispatcher current = step;
            for (int i2 = 0; i2 < 8; i2++) {
                Ed25519Point[][] table = precompTable;
                Ed25519Point[] row = table[i];
                Ed25519Point precomputed = toPrecomputed(current);
                current = pointAdd(current, step);
                row[i2] = precomputed;
            }
            for (int i3 = 0; i3 < 8; i3++) {
                step = pointAdd(step, step);
            }
        }
        // precompBaseTable holds the odd multiples B, 3B, 5B, ..., 15B. Each entry is the previous
        // one plus 2B.
        TaskDispatcher doubled = pointAdd(basePoint, basePoint);
        precompBaseTable = new Ed25519Point[8];
        for (int i4 = 0; i4 < 8; i4++) {
            precompBaseTable[i4] = toPrecomputed(basePoint);
            basePoint = pointAdd(basePoint, doubled);
        }
    }

    /**
     * Affine twisted Edwards addition with a = -1: x3 = (x1y2 + x2y1)/(1 + d·x1x2y1y2) and y3 =
     * (y1y2 + x1x2)/(1 - d·x1x2y1y2), all mod p. The same formula doubles a point when both
     * arguments are equal. modInverse throws if a denominator is zero mod p.
     */
    public static TaskDispatcher pointAdd(TaskDispatcher first, TaskDispatcher second) {
        TaskDispatcher sum = new TaskDispatcher(19, false);
        BigInteger product = CURVE_D.multiply((BigInteger) first.primary).multiply((BigInteger) second.primary).multiply((BigInteger) first.secondary).multiply((BigInteger) second.secondary).mod(FIELD_PRIME);
        sum.primary = ((BigInteger) first.primary).multiply((BigInteger) second.secondary).add(((BigInteger) second.primary).multiply((BigInteger) first.secondary)).multiply(BigInteger.ONE.add(product).modInverse(FIELD_PRIME)).mod(FIELD_PRIME);
        sum.secondary = ((BigInteger) first.secondary).multiply((BigInteger) second.secondary).add(((BigInteger) first.primary).multiply((BigInteger) second.primary)).multiply(BigInteger.ONE.subtract(product).modInverse(FIELD_PRIME)).mod(FIELD_PRIME);
        return sum;
    }

    /**
     * Encodes the point as (y + x, y - x, 2d·x·y). Each part is reduced into [0, p) first, because
     * toLittleEndian32 needs a non-negative value.
     */
    public static Ed25519Point toPrecomputed(TaskDispatcher point) {
        return new Ed25519Point(Field25519.expand(toLittleEndian32(((BigInteger) point.secondary).add((BigInteger) point.primary).mod(FIELD_PRIME))), Field25519.expand(toLittleEndian32(((BigInteger) point.secondary).subtract((BigInteger) point.primary).mod(FIELD_PRIME))), Field25519.expand(toLittleEndian32(CURVE_D2.multiply((BigInteger) point.primary).multiply((BigInteger) point.secondary).mod(FIELD_PRIME))));
    }

    /**
     * Needs 0 ≤ value < 2^255, so that toByteArray yields at most 32 big-endian bytes. Those bytes
     * are right-aligned in 32 bytes and then the array is reversed. For example, 0x0102 lands at
     * indexes 30 and 31 and ends at indexes 0 and 1 as 02 01.
     */
    public static byte[] toLittleEndian32(BigInteger value) {
        byte[] out = new byte[32];
        byte[] byteArray = value.toByteArray();
        System.arraycopy(byteArray, 0, out, 32 - byteArray.length, byteArray.length);
        for (int i = 0; i < 16; i++) {
            byte b = out[i];
            out[i] = out[31 - i];
            out[31 - i] = b;
        }
        return out;
    }
}
