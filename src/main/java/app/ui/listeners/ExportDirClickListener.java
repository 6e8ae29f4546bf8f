package app.ui.listeners;

import android.content.DialogInterface;

import java.io.File;

import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

/**
 * Yes to "create the directory?": it is created and the export goes there.
 */
public class ExportDirClickListener implements DialogInterface.OnClickListener {
    public final ExportMainActivity activity;
    public final File dir;

    public ExportDirClickListener(ExportMainActivity activity, File dir) {
        this.activity = activity;
        this.dir = dir;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dir.mkdirs();
        ExportMainActivity.exportToDirectory(activity, dir);
    }
}
