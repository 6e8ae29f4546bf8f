/*
 * Abstract random source with two shared statics: a default Kotlin Random and a backend chosen
 * once at class load. Subclasses supply raw bits, a unit sample and longs, and the concrete
 * methods shape these into ranges.
 */
package unnamed;

import kotlin.random.Random$Default;

public abstract class RandomSource {

    public static final Random$Default DEFAULT_RANDOM = new Random$Default(0);

    static {
        Integer sdkVersion = AndroidSdkVersion.value;
        // LegacyRandomBackend is used only when the SDK version is known and below 34; a null
        // version gets PlatformRandomBackend.
        BACKEND = sdkVersion != null && sdkVersion.intValue() < 34 ? new LegacyRandomBackend() : new PlatformRandomBackend();
    }

    public static final RandomBackend BACKEND;

    public RandomSource() {
    }

    public RandomSource(int i) {
    }

    public abstract int nextBits(int bitCount);

    public abstract double sampleUnit();

    public abstract long nextLong();

    public double nextDouble() {
        return computeUnitDouble();
    }

    // Returns a value in [0, 1).
    public double computeUnitDouble() {
        double result = 0.0;
        // The span 1.0 - 0.0 is finite, so the first branch runs and the result is simply
        // sampleUnit().
        if (!Double.isInfinite(1.0) || Math.abs(result) > Double.MAX_VALUE || Math.abs(1.0) > Double.MAX_VALUE) {
            result += sampleUnit() * (1.0 - result);
        } else {
            double u = sampleUnit();
            result += (u * 0.5);
            result += (u * 0.5);
        }

        // Clamps a sample of 1.0 or more to the largest double below 1, 0.9999999999999999.
        return (result >= 1.0) ? Math.nextAfter(1.0, Double.NEGATIVE_INFINITY) : result;
    }

    // Uniform value in [0, 10^16), rejecting samples that would bias the remainder.
    public long nextLongUnder1e16() {
        long nextLong;
        long result;
        do {
            // The unsigned shift clears the sign bit, which gives 0 to 2^63-1.
            nextLong = nextLong() >>> 1;
            result = nextLong % 10000000000000000L;
        } while ((nextLong - result + 9999999999999999L) < 0);

        return result;
    }
}
