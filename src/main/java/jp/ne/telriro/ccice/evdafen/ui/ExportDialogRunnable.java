package jp.ne.telriro.ccice.evdafen.ui;

import android.app.AlertDialog;

import jp.ne.telriro.ccice.evdafen.R;

/**
 * Offers the export formats. Index 0 is the Evdafen mark format and index 1 is text;
 * ExportFormatListener depends on this order.
 */
public final class ExportDialogRunnable implements Runnable
{
    public final MarkListViewFragment fragment;

    public ExportDialogRunnable(MarkListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        AlertDialog.Builder builder =
                new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(R.string.export_marks);
        builder.setItems(new String[]{
                        fragment.getString(R.string.Evdafen_mark_format),
                        fragment.getString(R.string.Readable_text_format)},
                new ExportFormatListener(this));
        builder.show();
    }
}
