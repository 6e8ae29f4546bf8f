/*
 * Fragment-side handler for the choice of export format: it builds a MarkExportRunnable and runs
 * it at once for the Evdafen format, or for Text passes it through a GuideDialog keyed by the
 * export warning key.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import unnamed.MarkExportMenuHandler;
import unnamed.GuideDialog;

public final class MarkFormatDialogClickListener implements DialogInterface.OnClickListener {
  public final MarkExportMenuHandler parent;

  public MarkFormatDialogClickListener(MarkExportMenuHandler parent) {
    super();
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    Fragment fragment = (Fragment) this.parent.fragment;
    // Index 0 selects the Evdafen format; any other index selects Text.
    SimpleProcessingActivity.MarkFormat baseMarkFormat = id == 0 ? SimpleProcessingActivity.MarkFormat.EvdafenMarkFormat : SimpleProcessingActivity.MarkFormat.Text;
    // The runnable is built before the branch, so both paths run the same export.
    MarkExportRunnable exportRunnable = new MarkExportRunnable(this, baseMarkFormat);
    if (baseMarkFormat == SimpleProcessingActivity.MarkFormat.Text) {
      // The dialog is built on the fragment's host activity, with its strings taken from the
      // fragment's resources.
      FragmentActivity activity = fragment.getActivity();
      String title = fragment.getString(2131886087);
      String message = fragment.getString(2131886154);
      String warningKey = "Export_mark_format_warning_shown";
      GuideDialog warningDialog = new GuideDialog(activity, title, message, warningKey, exportRunnable);
      warningDialog.show();
    } else {
      exportRunnable.run();
    }

  }
}
