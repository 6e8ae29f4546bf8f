/*
 * Runnable that passes its virtual view id, -1 until set, together with the constant 4, to the
 * slider's accessibilityHelper.
 */
package unnamed;

public final class SliderAccessibilityTask implements Runnable {

    public final com.google.android.material.slider.a slider;
    public int virtualViewId;

    public SliderAccessibilityTask(com.google.android.material.slider.a slider) {
      this.slider = slider;
      this.virtualViewId = -1;
   }

   @Override
   public final void run() {
      this.slider.accessibilityHelper.o(this.virtualViewId, 4);
   }
}
