/*
 * Declares a factory that builds a PlaybackRange from start, end and fraction values.
 */
package unnamed;

public interface AnimatorFactory {
   PlaybackRange createAnimator(float start, float end, float fraction);
}
