/*
 * Reacts to the choice of export format in the processing activity. It marks the activity
 * initialized, builds a ProcessingExportRunnable for the chosen format, and either runs it at once
 * or, for Text, hands it to a GuideDialog keyed by "Export_mark_format_warning_shown".
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.DialogInterface;

import unnamed.GuideDialog;

public final class ExportFormatClickListener implements DialogInterface.OnClickListener {
  public final SimpleProcessingActivity activity;
  /**
   * The runnable exports into this activity; the other field is the one flagged as initialized and
   * used for the warning strings.
   */
  public final SimpleProcessingActivity hostActivity;

  public ExportFormatClickListener(SimpleProcessingActivity activity, SimpleProcessingActivity hostActivity) {
    super();
    this.activity = activity;
    this.hostActivity = hostActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    // Set before the choice is acted on, whichever format was picked.
    this.activity.initialized = true;
    // Index 0 selects the Evdafen format; any other index selects Text.
    SimpleProcessingActivity.MarkFormat baseMarkFormat = id == 0 ? SimpleProcessingActivity.MarkFormat.EvdafenMarkFormat : SimpleProcessingActivity.MarkFormat.Text;
    ProcessingExportRunnable exportRunnable = new ProcessingExportRunnable(this, baseMarkFormat);
    if (baseMarkFormat == SimpleProcessingActivity.MarkFormat.Text) {
      SimpleProcessingActivity activity = this.activity;
      String title = activity.getString(2131886087);
      String message = activity.getString(2131886154);
      String warningKey = "Export_mark_format_warning_shown";
      GuideDialog warningDialog = new GuideDialog(activity, title, message, warningKey, exportRunnable);
      warningDialog.show();
    } else {
      exportRunnable.run();
    }

  }
}
