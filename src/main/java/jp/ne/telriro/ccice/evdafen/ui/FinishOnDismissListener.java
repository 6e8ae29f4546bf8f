/*
 * On dialog dismissal, finishes the activity only when it is a SimpleProcessingActivity; any other
 * host activity stays open.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
  public final Activity activity;

  public FinishOnDismissListener(Activity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (this.activity instanceof SimpleProcessingActivity) {
      this.activity.finish();
    }

  }
}
