package jp.ne.telriro.ccice.evdafen.ui;

import android.app.AlertDialog;

import jp.ne.telriro.ccice.evdafen.R;

import unnamed.MarkListFragment;

/**
 * Offers the export formats. Index 0 is the Evdafen mark format and index 1 is text;
 * ExportFormatListener depends on this order.
 */
public final class ExportDialogRunnable implements Runnable
{
    public final MarkListFragment fragment;

    public ExportDialogRunnable(MarkListFragment fragment) {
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
