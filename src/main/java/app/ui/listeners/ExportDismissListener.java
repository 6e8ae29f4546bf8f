package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import jp.ne.telriro.ccice.evdafen.player.Exporter;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

/**
 * The one-time notice of mark-mode export closed: the queued jobs start and the progress list
 * opens.
 */
public class ExportDismissListener implements DialogInterface.OnDismissListener {
    public final ExportMainActivity activity;
    public final Exporter exporter;
    public final Intent intent;

    public ExportDismissListener(ExportMainActivity activity, Exporter exporter, Intent intent) {
        this.activity = activity;
        this.exporter = exporter;
        this.intent = intent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        exporter.start3();
        activity.startActivity(intent);
    }
}
