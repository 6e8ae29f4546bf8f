package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.sidesheet.SideSheetCallback;
import com.google.android.material.sidesheet.SideSheetDialog;

public final class SideSheetDialogCallback extends SideSheetCallback {

  public final SideSheetDialog dialog;

  public SideSheetDialogCallback(SideSheetDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onStateChanged(@NonNull View sheet, int newState) {
    // 5 is the hidden state.
    if (newState == 5) {
      // Uses cancel, so cancel listeners fire as well as dismissal.
      dialog.cancel();
    }
  }

  @Override
  public void onSlide(@NonNull View sheet, float slideOffset) {
    // Do nothing.
  }
}
