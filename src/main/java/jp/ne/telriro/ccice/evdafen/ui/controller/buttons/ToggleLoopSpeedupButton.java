/*
 * Row that makes playback speed change at loop ends, using three settings. Two are in hundredths
 * (an initial speed and a per-step offset), and the third is a loop interval. onPress reads them
 * from extras, with stored preferences as defaults. isAvailable reports on only when the shared
 * LoopController has the feature on with the same offset and interval. onRelease turns the feature
 * off in that case; otherwise it turns it on and writes all three values to the LoopController and
 * to preferences. setCallback builds a three-wheel dialog seeded from the fields, and long press
 * opens it with a callback that refreshes the grid and closes the menu.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.SingleWheelNumberInputView;

import unnamed.ActivityUiState;
import unnamed.AppContext;
import unnamed.EvdafenActivity;
import unnamed.BrowserConfig;
import unnamed.ControllerButton;
import unnamed.DialogClickHandler2;
import unnamed.FileUtils;
import unnamed.LoopController;
import unnamed.LoopSpeedupDialogListener;
import unnamed.Prefs;
import unnamed.ToggleLoopSpeedupListener;

public class ToggleLoopSpeedupButton extends ControllerButton {
    /**
     * From the "USE_INITIAL" extra, default true; it is used only to set the dialog's check box.
     */
    public boolean useInitialSpeed;
    /**
     * Speed in the first loop times 100, so 100 is applied as 1.00.
     */
    public int initialSpeed;
    /**
     * Per-step speed change times 100 and may be negative; the default preference 0.02 gives 2.
     */
    public int speedOffset;
    /**
     * Copied to tempoInterval; getValueText also appends it when it is above 1.
     */
    public int loopCountThreshold;
    public final PlaybackController player;

    public ToggleLoopSpeedupButton(EvdafenActivity host, int parentId, int index) {
        super(host, index);
        this.icon = host.getDrawable(R.drawable.ic_tempo_24px);
        this.description = "ToggleLoopSpeedupButton";
        this.layoutResId = R.layout.controller_row_extra;
        new Handler(Looper.getMainLooper());
        player = PlaybackController.getInstance(AppContext.context);
        player.effectorLive.e(host, new ToggleLoopSpeedupListener(this, 0));
        // Both listeners receive this button; only the 0 or 1 argument differs between them.
        player.speedAtLoopEndLive.e(host, new ToggleLoopSpeedupListener(this, 1));
        this.onPress();
    }

    @Override
    public final String getLabel() {
        Context context = AppContext.context;
        return context.getString(R.string.loop_speedup_dialog_title);
    }

    @Override
    public final String getValueText() {
        // Offset shown as a signed factor: 5 gives "+0.05" and -10 gives "-0.10"; zero also gets
        // the plus sign.
        String offsetText = String.format("%.2f", Float.valueOf((float) this.speedOffset / 100.0F));
        if (this.speedOffset >= 0) {
            offsetText = "+".concat(offsetText);
        }
        int threshold = this.loopCountThreshold;
        // The interval is appended only above 1. A one-digit value gets a space after the slash
        // and longer ones do not, as in "+0.05 / 3" and "+0.05 /12".
        if (threshold > 1) {
            if (threshold < 10) {
                return new StringBuilder(offsetText).append(" / ").append(this.loopCountThreshold).toString();
            }
            return new StringBuilder(offsetText).append(" /").append(this.loopCountThreshold).toString();
        }
        return offsetText;
    }

    @Override
    public final String getSubtitle() {
        Context context = AppContext.context;
        return context.getString(R.string.enable_loop_speedup);
    }

    @Override
    public final boolean isAvailable() {
        PlaybackController controller = this.player;
        LoopController loopController = controller.loopController;
        // The stored float offset is rounded back to hundredths before comparing, so float error
        // in 0.02 still matches 2.
        return loopController.tempoEnabled
                && Math.round(loopController.speedOffset * 100.0F) == this.speedOffset
                && controller.loopController.tempoInterval == this.loopCountThreshold;
    }

    @Override
    public final boolean isToPitch() {
        return true;
    }

    @Override
    public final boolean isSeekToNext() {
        return false;
    }

    @Override
    public final void onPress() {
        // Extras hold strings; a missing key falls back to the preference value turned into text.
        this.useInitialSpeed = Boolean.parseBoolean((String) this.extras.getOrDefault("USE_INITIAL", "true"));
        // The preference holds a factor, scaled by 100 and rounded, so 1.0 becomes the text
        // "100.0" and then 100.
        this.initialSpeed = Math.round(Float.parseFloat((String) this.extras.getOrDefault("INITIAL",
                "" + Prefs.getFloat2("PREF_KEY_SPEED_IN_FIRST_LOOP", 1.0F) * 100.0F)));
        // The default preference 0.02 becomes "2.0" and rounds to 2.
        this.speedOffset = Math.round(Float.parseFloat((String) this.extras.getOrDefault("INCREMTNTAL",
                "" + Prefs.getFloat2("PREF_KEY_SPEED_OFFSET_AT_LOOP_END", 0.02F) * 100.0F)));
        // Parsed with Integer.parseInt, so unlike the two values above, fractional text such as
        // "2.5" throws here.
        this.loopCountThreshold = Integer.parseInt((String) this.extras.getOrDefault("LOOP_COUNT_TH",
                "" + Prefs.getIntByKey(1, "PREF_KEY_LOOP_COUNT_THRESHOLD_FOR_SPEED_UP")));
    }

    @Override
    public final void onRelease() {
        // When the feature is already on with these settings, the press only turns it off and
        // writes nothing else.
        boolean available = this.isAvailable();
        PlaybackController controller = this.player;
        if (available) {
            controller.setChangeSpeedAtLoopEnd(false);
            return;
        }

        controller.setChangeSpeedAtLoopEnd(true);

        int initial = this.initialSpeed;
        LoopController loopController = controller.loopController;
        // Values go back to factors: initial 125 becomes tempoRatio 1.25, and offset -5 becomes
        // -0.05.
        loopController.tempoRatio = (float) initial / 100.0F;
        loopController.speedOffset = (float) this.speedOffset / 100.0F;
        loopController.tempoInterval = this.loopCountThreshold;
        // The step counter restarts at 1, so the interval counts from this press.
        loopController.tempoCounter = 1;
        // Preferences get the same factors, so rows without extras default to what was applied
        // last.
        Prefs.setFloat("PREF_KEY_SPEED_IN_FIRST_LOOP", (float) initial / 100.0F);
        Prefs.setFloat("PREF_KEY_SPEED_OFFSET_AT_LOOP_END", (float) this.speedOffset / 100.0F);
        Prefs.setIntByKey(this.loopCountThreshold, "PREF_KEY_LOOP_COUNT_THRESHOLD_FOR_SPEED_UP");
    }

    @Override
    public final boolean onLongPress() {
        this.setCallback(() -> {
            refreshGrid();
            hideMenu();
        });
        return true;
    }

    @Override
    public final void setCallback(Runnable callback) {
        this.callback = callback;
        // The on state is read before the dialog opens and handed to LoopSpeedupDialogListener.
        boolean available = this.isAvailable();
        EvdafenActivity host = this.host;
        ActivityUiState uiState = new ActivityUiState(host);
        // ActivityUiState fields carry the dialog inputs: dirty holds the check box value, startX
        // the initial speed, startY the offset and lastDistance the interval.
        uiState.dirty = this.useInitialSpeed;
        uiState.startX = this.initialSpeed;
        uiState.startY = this.speedOffset;
        uiState.lastDistance = this.loopCountThreshold;
        uiState.label = host.getString(R.string.speed_changer_confirm_set);
        uiState.title = host.getString(R.string.ui_action_edit_band_list);
        uiState.pointer = new DialogClickHandler2(9, this);
        uiState.mode = new LoopSpeedupDialogListener(this, uiState, available);
        Activity activity = uiState.activity;
        // Inflates the dialog layout and then binds five views. missingId is updated before each
        // lookup, so the first null lookup leaves the dialog unbuilt and falls through to the
        // throw at the end.
        View view = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(2131493093, null, false);
        // Id of the view looked up last, reported if it is missing
        int missingId = 2131296473;
        CheckBox checkBox = (CheckBox) FileUtils.findChildViewById(2131296473, view);
        if (checkBox != null) {
            FrameLayout rootLayout = (FrameLayout) view;
            missingId = 2131297093;
            if ((ScrollView) FileUtils.findChildViewById(2131297093, view) != null) {
                missingId = 2131297099;
                SingleWheelNumberInputView initialView = (SingleWheelNumberInputView) FileUtils.findChildViewById(2131297099, view);
                if (initialView != null) {
                    missingId = 2131297100;
                    SingleWheelNumberInputView thresholdView = (SingleWheelNumberInputView) FileUtils.findChildViewById(2131297100, view);
                    if (thresholdView != null) {
                        missingId = 2131297101;
                        SingleWheelNumberInputView offsetView = (SingleWheelNumberInputView) FileUtils.findChildViewById(2131297101, view);
                        if (offsetView != null) {
                            uiState.settings = new BrowserConfig(rootLayout, checkBox, initialView, thresholdView, offsetView);
                            // Initial speed wheel in hundredths, 25..400, shown as 0.25 to 4.00.
                            initialView.scale = 100;
                            initialView.format = "%1.2f";
                            initialView.maxValue = 400;
                            initialView.minValue = 25;
                            initialView.label = activity.getString(R.string.speed_title);
                            ((SingleWheelNumberInputView) uiState.settings.initialWheel).setInitialItemIndexByValue(Math.round(uiState.startX));
                            ((SingleWheelNumberInputView) uiState.settings.initialWheel).populateWheel();
                            // Offset wheel allows -400..400, which is -4.00 to +4.00 per step.
                            SingleWheelNumberInputView offsetWheel = (SingleWheelNumberInputView) uiState.settings.offsetWheel;
                            offsetWheel.scale = 100;
                            offsetWheel.format = "%1.2f";
                            offsetWheel.maxValue = 400;
                            offsetWheel.minValue = -400;
                            offsetWheel.label = activity.getString(R.string.speed_offset);
                            ((SingleWheelNumberInputView) uiState.settings.offsetWheel).setInitialItemIndexByValue(Math.round(uiState.startY));
                            ((SingleWheelNumberInputView) uiState.settings.offsetWheel).populateWheel();
                            // Interval wheel counts whole loops from 1 to 100.
                            SingleWheelNumberInputView thresholdWheel = (SingleWheelNumberInputView) uiState.settings.thresholdWheel;
                            thresholdWheel.scale = 1;
                            thresholdWheel.format = "%.0f";
                            thresholdWheel.maxValue = 100;
                            thresholdWheel.minValue = 1;
                            thresholdWheel.label = activity.getString(R.string.set_loop_interval);
                            ((SingleWheelNumberInputView) uiState.settings.thresholdWheel).setInitialItemIndexByValue(Math.round(uiState.lastDistance));
                            ((SingleWheelNumberInputView) uiState.settings.thresholdWheel).populateWheel();
                            ((CheckBox) uiState.settings.checkBox).setVisibility(8);
                            ((CheckBox) uiState.settings.checkBox).setChecked(uiState.dirty);
                            // By this point the check box has been set from useInitialSpeed but
                            // hidden, since visibility 8 is View.GONE.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            String label = uiState.label;
                            if (label != null) {
                                builder.setTitle(label);
                            }

                            builder.setView((FrameLayout) uiState.settings.rootLayout);
                            builder.setPositiveButton(uiState.confirmText, uiState.mode);
                            builder.setNegativeButton(uiState.cancelText, null);
                            // A neutral button is added only when pointer is non-null; this method
                            // sets it above, with uiState.title as its text.
                            DialogClickHandler2 neutralListener = uiState.pointer;
                            if (neutralListener != null) {
                                builder.setNeutralButton(uiState.title, neutralListener);
                            }

                            builder.create().show();
                            return;
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; the message gives the resource name of
        // missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void hideMenu() {
        // After the base hide, centres a text view inside the row, since gravity 17 is
        // Gravity.CENTER; this step is skipped when the row has no view.
        super.hideMenu();
        View controller = this.view;
        if (controller != null) {
            ((TextView) controller.findViewById(2131296334)).setGravity(17);
        }

    }
}
