/*
 * Controller row that sets the player's pitch to one fixed value, held in pitchCents as
 * hundredths. The constructor runs onPress, which reads that value from the "PITCH" extra.
 * getLabel and getValueText format it for display. onRelease applies it through the shared
 * PlaybackController and shows a fading message when the host is the main player activity.
 * setCallback opens a value picker that starts at the current value.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.content.Context;

import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.PitchPickerView;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.EvdafenActivity;
import unnamed.ControllerButton;
import unnamed.DialogClickHandler;
import unnamed.FileUtils;
import unnamed.ValuePickerDialog;

public class ToPitchButton extends ControllerButton {
    /**
     * Target pitch times 100: it is divided by 100 wherever it is shown or applied, so 150 is
     * applied as 1.5 and -1200 as -12.0.
     */
    public int pitchCents;

    public ToPitchButton(EvdafenActivity host, int parentId, int index) {
        super(host, index);
        this.layoutResId = R.layout.controller_row_extra;
        this.icon = host.getDrawable(R.drawable.ic_movepitch);
        this.description = "ToPitchButton";
        // Fills pitchCents during construction, so the label and the picker have a value before
        // the row is ever pressed.
        this.onPress();
    }

    @Override
    public final String getLabel() {
        Context context = AppContext.context;
        float pitch = (float) this.pitchCents / 100.0F;
        boolean rtl = FileUtils.isRtlLocale();
        // Unlike getValueText, which passes false for both flags, this passes the current
        // right-to-left locale flag to the formatter.
        String pitchText = PitchPickerView.formatPitch(pitch, false, rtl);
        return context.getString(R.string.player_action_to_specific_pitch, pitchText);
    }

    @Override
    public final String getValueText() {
        return PitchPickerView.formatPitch((float) this.pitchCents / 100.f, false, false);
    }

    @Override
    public final void onPress() {
        // An absent extra (parseInt on null) or text that is not a whole number throws, and the
        // catch falls back to 0.
        String pitchText = (String) this.extras.get("PITCH");

        try {
            this.pitchCents = Integer.parseInt(pitchText);
        } catch (Exception e) {
            this.pitchCents = 0;
        }
    }

    @Override
    public final void onRelease() {
        PlaybackController player;
        player = PlaybackController.getInstance(AppContext.context);

        float pitch = (float) this.pitchCents / 100.0F;
        // The pitch is applied before the host check, so it changes even when no message can be
        // shown.
        player.setPitch(pitch);
        // Only the main player activity gets the fade message; with any other host the change
        // happens silently.
        if (this.host instanceof EvdafenPlayerMainActivity) {
            EvdafenPlayerMainActivity activity = (EvdafenPlayerMainActivity) this.host;
            Context context = AppContext.context;
            pitch = (float) this.pitchCents / 100.0F;
            boolean rtl = FileUtils.isRtlLocale();
            String message = PitchPickerView.formatPitch(pitch, false, rtl);
            message = context.getString(R.string.player_action_msg_to_specific_pitch, message);
            activity.showFadeMessage(message, false, 1.0);
        }

    }

    @Override
    public final void setCallback(Runnable callback) {
        this.callback = callback;
        EvdafenActivity host = this.host;
        ValuePickerDialog picker = new ValuePickerDialog(host);
        Double.parseDouble("1");
        // Bounds and start value use the same hundredths as pitchCents, with scale 100 and
        // two-decimal display; -1200..1200 is the allowed range.
        picker.scale = 100;
        picker.minValue = -1200;
        picker.maxValue = 1200;
        picker.value = this.pitchCents;
        picker.format = "%.2f";
        picker.title = host.getString(R.string.pitch_picker_title);
        // The positive listener receives this button and the picker; nothing is read back from the
        // picker in this method.
        picker.positiveListener = new DialogClickHandler(18, this, picker);
        picker.createDialog().show();
    }
}
