/*
 * Back-invoked callback that dispatches on kind: 0 calls handleBack on a BackDispatcherOwner, 1
 * calls invoke on a NoArgCallback, and any other value runs target as a Runnable. A target of the
 * wrong type throws ClassCastException.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class SwitchingBackCallback implements OnBackInvokedCallback {
  public final int kind;
  public final Object target;

  public SwitchingBackCallback(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  public final void onBackInvoked() {
    switch (kind) {
      case 0:
        ((BackDispatcherOwner) target).handleBack();
        return;
      case 1:
        ((NoArgCallback) target).invoke();
        return;
      default:
        ((Runnable) target).run();
        return;
    }
  }
}
