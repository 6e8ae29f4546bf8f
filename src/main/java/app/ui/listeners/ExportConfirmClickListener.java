package app.ui.listeners;

import android.content.DialogInterface;

import jp.ne.telriro.ccice.evdafen.ExportSetting;
import jp.ne.telriro.ccice.evdafen.player.Exporter;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

/**
 * Yes to "the same source is already being exported": the export starts anyway.
 */
public class ExportConfirmClickListener implements DialogInterface.OnClickListener {
    public final ExportMainActivity activity;
    public final ExportSetting setting;
    public final Exporter exporter;
    public final String[] songs;

    public ExportConfirmClickListener(ExportMainActivity activity, ExportSetting setting, Exporter exporter, String[] songs) {
        this.activity = activity;
        this.setting = setting;
        this.exporter = exporter;
        this.songs = songs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ExportMainActivity.startExportTask(activity, setting, exporter, songs);
    }
}
