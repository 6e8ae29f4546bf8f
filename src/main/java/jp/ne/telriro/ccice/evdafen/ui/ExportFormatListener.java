/*
 * Handles the choice made in the export-format dialog. Index 0 selects the Evdafen mark format and
 * any other index selects text. The export runnable is built first; for text it is handed to a
 * GuideDialog that notes text cannot be imported back, otherwise it runs at once on the calling
 * thread.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.DialogInterface;

import unnamed.GuideDialog;
import jp.ne.telriro.ccice.evdafen.R;

public final class ExportFormatListener implements DialogInterface.OnClickListener
{
    public final ExportDialogRunnable dialogRunnable;

    public ExportFormatListener(ExportDialogRunnable fragment) {
        this.dialogRunnable = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Text is the default, so which 1, or any index other than 0, ends up as Text.
        SimpleProcessingActivity.MarkFormat markFormat = SimpleProcessingActivity.MarkFormat.Text;
        if (which == 0) {
            markFormat = SimpleProcessingActivity.MarkFormat.EvdafenMarkFormat;
        }
        Runnable runnable = new ExportMarksRunnable(this, markFormat);
        if (markFormat == SimpleProcessingActivity.MarkFormat.Text) {
            new GuideDialog(dialogRunnable.fragment.getActivity(),
                    dialogRunnable.fragment.getString(R.string.Evdafen_cannot_import_readable_text_format),
                    dialogRunnable.fragment.getString(R.string.Notice),
                    "Export_mark_format_warning_shown", runnable).show();
        }
        else {
            runnable.run();
        }
    }
}
