/*
 * Builds a PlaybackRange from start and end values and a speed.
 */
package unnamed;

public interface InterpolatorFactory {
    PlaybackRange createInterpolator(float start, float end, float speed);
}
