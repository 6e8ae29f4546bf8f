/*
 * A node whose a() reports true, whose j() reports false, and whose c() returns the node itself.
 */
package unnamed;

public final class ClosedNode extends kotlinx.coroutines.internal.a implements StateHolder {
   public final boolean j() {
      return false;
   }

   public final boolean a() {
      return true;
   }

   public final ClosedNode c() {
      return this;
   }
}
