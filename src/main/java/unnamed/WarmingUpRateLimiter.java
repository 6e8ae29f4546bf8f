package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * The implementation of a RateLimiter that gradually increases the throughput from cold
 * (warmup) to stable (maximum) throughput.
 */
public final class WarmingUpRateLimiter extends BaseRateLimiter {

    public final double coldFactor;
    public final long stableIntervalMicros;
    public double slope;
    public double thresholdPermits;

    public WarmingUpRateLimiter(SleepingClock ticker, long warmingUpWindow, TimeUnit timeUnit, double coldFactor) {
        super(ticker);
        // This field holds the warm-up window in microseconds; the same-named doSetRate parameter,
        // the per-permit interval, shadows it.
        this.stableIntervalMicros = timeUnit.toMicros(warmingUpWindow);
        this.coldFactor = coldFactor;
    }

    /**
     * Window over maxPermits, so an empty store refills in one window: 1,000,000 / 10 gives
     * 100,000 µs.
     */
    @Override
    public final double coolDownIntervalMicros() {
        return stableIntervalMicros / maxPermits;
    }

    /**
     * Window 1,000,000 µs, interval 100,000, coldFactor 3: cold 300,000, threshold 5, maxPermits
     * 10, slope 40,000.
     */
    @Override
    public final void doSetRate(double permitsToTake, double stableIntervalMicros) {
        double oldMaxPermits = maxPermits;
        double coldIntervalMicros = stableIntervalMicros * coldFactor;
        thresholdPermits = 0.5 * this.stableIntervalMicros / stableIntervalMicros;
        maxPermits = thresholdPermits + 2.0 * this.stableIntervalMicros / (stableIntervalMicros + coldIntervalMicros);
        slope = (coldIntervalMicros - stableIntervalMicros) / (maxPermits - thresholdPermits);
        if (oldMaxPermits == Double.POSITIVE_INFINITY) {
            // if we don't special-case this, we would get storedPermits == maxPermits == Infinity
            storedPermits = 0.0;
        } else {
            // Keeps the store the same fraction full when maxPermits changes.
            storedPermits = (oldMaxPermits == 0.0)
                  ? maxPermits // initial state is cold
                  : storedPermits * maxPermits / oldMaxPermits;
        }
    }

    /**
     * Trapezoid above the threshold plus a flat interval per remaining permit. Stored 8, take 2:
     * heights 140,000 and 220,000 give 360,000 µs.
     */
    @Override
    public final long storedPermitsToWaitTime(double storedPermits, double permitsToTake) {
        double availablePermitsAboveThreshold = storedPermits - thresholdPermits;
        long micros = 0;
        // measuring the integral on the right part of the function (the climbing line)
        if (availablePermitsAboveThreshold > 0.0) {
            double permitsAboveThresholdToTake = Math.min(availablePermitsAboveThreshold, permitsToTake);
            double length =
                  (availablePermitsAboveThreshold - permitsAboveThresholdToTake) * slope + intervalMicros
                        + (availablePermitsAboveThreshold * slope + intervalMicros);
            micros = (long) (permitsAboveThresholdToTake * length / 2.0);
            permitsToTake -= permitsAboveThresholdToTake;
        }
        // measuring the integral on the left part of the function (the horizontal line)
        micros += (long) (intervalMicros * permitsToTake);
        return micros;
    }

}
