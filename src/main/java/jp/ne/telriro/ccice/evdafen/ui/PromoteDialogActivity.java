/*
 * Shows only the purchase dialog with the tutorial message and the "Widget" argument, and finishes
 * the activity when that dialog is dismissed.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import app.billing.Purchase;
import jp.ne.telriro.ccice.evdafen.R;
import app.ui.widgets.BaseActivity;

public class PromoteDialogActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Purchase.showPurchaseDialog(this, getString(R.string.please_read_tutorial_first), new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        finish();
      }
    }, "Widget");
    super.onCreate(savedInstanceState);
  }
}
