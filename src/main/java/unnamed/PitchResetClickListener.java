package unnamed;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.PitchPickerView;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import kankan.wheel.widget.WheelView;

/**
 * The reset buttons of the pitch picker: back to the original pitch (kind 1 also stores it as the
 * song's default).
 */
public final class PitchResetClickListener implements View.OnClickListener {
    public final PitchPickerView view;
    public final PlaybackController player;
    public final WheelView wheel;
    public final int kind;

    public PitchResetClickListener(PitchPickerView view, PlaybackController player, WheelView wheel, int kind) {
        this.view = view;
        this.player = player;
        this.wheel = wheel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        view.setPitch(0, kind == 1);
        view.scrollWheelTo(wheel, 0);
    }
}
