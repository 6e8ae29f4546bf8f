/*
 * Holds one integer identifier, set in a static block so that callers read it at runtime instead
 * of inlining it.
 */
package app.indicator;

public final class WhiteRadiusId {

  public static final int white_radius;

  static {
    white_radius = 2131231086;
  }
}
