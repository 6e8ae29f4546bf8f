/*
 * Controller row that sets playback to one fixed speed, held as a percent in speedPercent. The
 * constructor runs onPress, which reads the percent from the "SPEED" extra. getValueText shows it
 * as a factor such as "1.50x", and getLabel wraps that text. onRelease hands the player a ratio
 * derived from the percent and shows a fading message on the main player activity. setCallback
 * opens a picker that starts at the current percent.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.content.Context;

import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.EvdafenActivity;
import unnamed.ControllerButton;
import unnamed.DialogClickHandler;
import unnamed.ValuePickerDialog;

public class ToSpeedButton extends ControllerButton {
    /**
     * Speed as a percent, so 100 shows as "1.00x"; 100 is also the fallback when the extra is
     * missing or does not parse.
     */
    public int speedPercent;

    public ToSpeedButton(EvdafenActivity host, int parentId, int index) {
        super(host, index);
        this.layoutResId = R.layout.controller_row_extra;
        this.icon = host.getDrawable(R.drawable.ic_movespeed);
        this.description = "ToSpeedButton";
        this.onPress();
    }

    @Override
    public final boolean isToPitch() {
        return true;
    }

    @Override
    public final String getLabel() {
        Context context = AppContext.context;
        String valueText = this.getValueText();
        return context.getString(R.string.to_speed_action, valueText);
    }

    @Override
    public final String getValueText() {
        // The percent is divided as a double, so 125 gives "1.25x" instead of an integer-truncated
        // 1.
        return String.format("%.2f", Double.valueOf(this.speedPercent / 100.0)).concat("x");
    }

    @Override
    public final void onPress() {
        String speedText = (String) this.extras.get("SPEED");

        try {
            this.speedPercent = Integer.parseInt(speedText);
        } catch (Exception e) {
            this.speedPercent = 100;
        }

    }

    @Override
    public final void onRelease() {
        PlaybackController player;
        player = PlaybackController.getInstance(AppContext.context);

        // The value passed is the reciprocal of the shown factor: 200 percent, labelled 2.00x,
        // gives 0.5, and 25 percent gives 4.0.
        double speed = 100.0 / (double) this.speedPercent;
        player.setPlaybackSpeed(speed, true);
        if (this.host instanceof EvdafenPlayerMainActivity) {
            EvdafenPlayerMainActivity activity = (EvdafenPlayerMainActivity) this.host;
            Context context = AppContext.context;
            String message = this.getValueText();

            message = context.getString(R.string.to_speed_action_msg, message);
            activity.showFadeMessage(message, false, 1.0);
        }

    }

    @Override
    public final void setCallback(Runnable callback) {
        this.callback = callback;
        EvdafenActivity host = this.host;
        ValuePickerDialog picker = new ValuePickerDialog(host);
        Double.parseDouble("1");
        picker.scale = 100;
        // Bounds are 25..400 percent, which display with scale 100 as 0.25 to 4.00.
        picker.minValue = 25;
        picker.maxValue = 400;
        picker.value = this.speedPercent;
        picker.format = "%.2f";
        picker.title = host.getString(R.string.speed_changer_dialog_to_specific_speed_title);
        picker.positiveListener = new DialogClickHandler(19, this, picker);
        picker.createDialog().show();
    }
}
