package unnamed;

import android.content.ContentValues;
import android.widget.CompoundButton;

import jp.ne.telriro.ccice.evdafen.PitchPickerView;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * The "default for this song" check boxes: kind 0 of the pitch picker, kind 1 of the speed
 * control. Checked, the current pitch or speed is stored as the song's default; unchecked, the
 * stored default no longer applies.
 */
public final class PlayerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object view;
    public final PlaybackController player;
    public final int kind;

    public PlayerCheckedChangeListener(Object view, PlaybackController player, int kind) {
        this.view = view;
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        AudioFileStore store = player.playbackRecorder;
        if (store == null) {
            return;
        }
        ContentValues values = new ContentValues();
        if (kind == 0) {
            values.put("default_pitch", player.pitch);
            values.put("default_pitch_is_valid", checked ? 1 : 0);
        } else {
            values.put("default_speed", 1.0 / player.speedRatio);
            values.put("default_speed_is_valid", checked ? 1 : 0);
        }
        store.saveSongInfo(values);
    }
}
