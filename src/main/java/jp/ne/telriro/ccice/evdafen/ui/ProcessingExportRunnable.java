/*
 * Deferred export of every stored mark: when run, it collects MarkStore.getAllMinMarks and exports
 * them in the chosen format into the listener's host activity.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;

public final class ProcessingExportRunnable implements Runnable {
  public final ExportFormatClickListener parent;
  public final SimpleProcessingActivity.MarkFormat format;

  public ProcessingExportRunnable(ExportFormatClickListener parent, SimpleProcessingActivity.MarkFormat format) {
    super();
    this.parent = parent;
    this.format = format;
  }

  @Override
  public void run() {
    SimpleProcessingActivity.exportMarks(this.parent.hostActivity, MarkStore.getAllMinMarks(), this.format);
  }
}
