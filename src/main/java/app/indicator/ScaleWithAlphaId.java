/*
 * Holds one integer identifier, set in a static block so that callers read it at runtime instead
 * of inlining it.
 */
package app.indicator;

public final class ScaleWithAlphaId {

  public static final int scale_with_alpha;

  static {
    scale_with_alpha = 2130837516;
  }
}
