/*
 * A FAB implementation that always reports zero elevation and otherwise keeps FabImplBase
 * behaviour.
 */
package unnamed;

public final class NoElevationFabImpl extends FabImplBase {
   @Override
   public final float getElevation() {
      return 0.0F;
   }

   public NoElevationFabImpl(com.google.android.material.floatingactionbutton.j view) {
      super(view);
   }
}
