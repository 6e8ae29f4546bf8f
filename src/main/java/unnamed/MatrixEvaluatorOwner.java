/*
 * Matrix evaluator that writes each animation fraction into the owner's field o, then leaves the
 * interpolation to MatrixEvaluator unchanged.
 */
package unnamed;

import android.graphics.Matrix;

import com.google.android.material.animation.MatrixEvaluator;

public final class MatrixEvaluatorOwner extends MatrixEvaluator {
   public final com.google.android.material.floatingactionbutton.i owner;

   public MatrixEvaluatorOwner(com.google.android.material.floatingactionbutton.i fab) {
      this.owner = fab;
   }

   @Override
   public final Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
      com.google.android.material.floatingactionbutton.i fab = this.owner;
      // Written on every evaluation, so o holds the latest fraction.
      fab.o = fraction;
      return super.evaluate(fraction, startValue, endValue);
   }
}
