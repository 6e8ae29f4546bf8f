/*
 * Holds one static index constant, which its static initializer sets to zero.
 */
package unnamed;

public abstract class DefaultValues {
   public static final int INDEX_NONE;

   static {
      INDEX_NONE = 0;
      int baseValue = ValueConstants.VALUE;
   }
}
