package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

import unnamed.EncodeFormatDialogFragment;

/**
 * Opens the audio format dialog at the screen's current format.
 */
public class ExportFormatClickListener implements View.OnClickListener {
    public final ExportMainActivity activity;

    public ExportFormatClickListener(ExportMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EncodeFormatDialogFragment dialog = new EncodeFormatDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("defaultDisplayFormat", ExportMainActivity.getFormatOptions(activity));
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "EncodeFormatDialogFragment");
    }
}
