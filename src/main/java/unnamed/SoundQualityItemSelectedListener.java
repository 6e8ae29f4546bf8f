package unnamed;

import android.view.View;
import android.widget.AdapterView;

import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * The time-stretch spinner of the speed and pitch dialog: the first entry is SoundTouch, the
 * second Sonic. The callback for the initial selection is ignored, and so is the header row that
 * the spinner shows until the sound-quality note has been confirmed.
 */
public final class SoundQualityItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SoundQualityDialog dialog;

    public SoundQualityItemSelectedListener(SoundQualityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (dialog.spinnerSelection == -1) {
            dialog.spinnerSelection = position;
            return;
        }
        dialog.spinnerSelection = position;
        if (parent.getAdapter() instanceof HeaderSpinnerAdapter) {
            position--;
        }
        if (position < 0) {
            return;
        }
        // A choice past the header row confirms the sound-quality note: OK and Minimize close the
        // dialog from now on, and the spinner shows no header again.
        Prefs.setBoolean("PREF_KEY_SOUND_QUALITY_CONFIRMED", true, true);
        PlaybackController.getInstance(AppContext.context).setSpeedUpType(position == 0 ? BasePlayer.SpeedUpType.SoundTouch : BasePlayer.SpeedUpType.Sonic);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
