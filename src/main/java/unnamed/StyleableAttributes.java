/*
 * A fixed array of thirteen attribute resource IDs in ascending order, used as a styleable
 * attribute set whose entries are referred to by position.
 */
package unnamed;

public abstract class StyleableAttributes {
  public static final int[] attributes =
      new int[] {
        16843071,
        16843072,
        2130968726,
        2130968727,
        2130968728,
        2130968730,
        2130968731,
        2130968732,
        2130968885,
        2130968886,
        2130968888,
        2130968889,
        2130968891
      };
}
