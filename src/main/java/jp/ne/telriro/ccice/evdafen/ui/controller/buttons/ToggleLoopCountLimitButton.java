/*
 * Row that limits looping to a fixed number of repeats. The count comes from the "COUNT" extra or,
 * without it, from the stored loop count preference. The row counts as on only when the limit is
 * enabled with that exact maximum. onRelease flips that state, writes the count and the flag both
 * to preferences and to the shared LoopController, and restarts the counter. Long press or
 * setCallback opens a picker for 2 to 99 repeats.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.EvdafenActivity;
import unnamed.ConsumerAdapter;
import unnamed.ControllerButton;
import unnamed.DialogClickHandler;
import unnamed.DialogClickHandler2;
import unnamed.ValuePickerDialog;
import unnamed.LoopController;
import unnamed.Prefs;
import unnamed.StringUtils;

public class ToggleLoopCountLimitButton extends ControllerButton {
    public final PlaybackController player;
    /**
     * Target repeat count; falls back to 3 when the extra does not parse or no preference is
     * stored.
     */
    public int loopCount;

    public ToggleLoopCountLimitButton(EvdafenActivity host, int parentId, int index) {
        super(host, index);
        this.description = "ToggleLoopCountLimitButton";
        this.icon = host.getDrawable(R.drawable.ic_loop_count_24px);
        this.layoutResId = R.layout.controller_row_extra;
        player = PlaybackController.getInstance(AppContext.context);
        // Registered before onPress sets loopCount, with the host and this button passed to the
        // live value.
        player.loopCountLive.e(host, new ConsumerAdapter(4, this));
        this.onPress();
    }

    @Override
    public final String getLabel() {
        Context context = AppContext.context;
        return context.getString(R.string.loop_count_title);
    }

    @Override
    public final String getValueText() {
        return String.valueOf(this.loopCount);
    }

    @Override
    public final String getSubtitle() {
        Context context = AppContext.context;
        return context.getString(R.string.loop_count_action);
    }

    @Override
    public final boolean isAvailable() {
        LoopController loopController = this.player.loopController;
        // Needs both the enabled flag and an exact match of the maximum, so a row with another
        // count shows off while a limit is active.
        return loopController.repeatEnabled && this.loopCount == loopController.maxLoopCount;
    }

    @Override
    public final boolean isToPitch() {
        return true;
    }

    @Override
    public final boolean isSeekToNext() {
        return true;
    }

    @Override
    public final void onPress() {
        String countText = (String) this.extras.get("COUNT");
        int count;
        // A present but invalid extra prints the error and uses 3; an absent extra reads the
        // preference instead.
        if (countText != null) {
            try {
                count = Integer.parseInt(countText);
            } catch (Exception e) {
                e.printStackTrace();
                count = 3;
            }
        } else {
            Context context = AppContext.context;
            // The preference is stored as a float and cast down, so 3.7 would become 3.
            count = (int) PreferenceManager.getDefaultSharedPreferences(context)
                    .getFloat(context.getString(R.string.preference_key_loop_count), 3.0F);
        }

        this.layoutResId = R.layout.controller_row_extra;
        this.loopCount = count;
    }


    @Override
    public final void onRelease() {
        // Taken before anything is written, because the writes below change what isAvailable
        // returns.
        boolean enabled = !this.isAvailable();
        // The count is saved even when the limit is being turned off, so it becomes the default
        // for rows without an extra.
        Prefs.setFloatByRes(R.string.preference_key_loop_count, this.loopCount);
        Prefs.setBooleanByRes(R.string.preference_key_enable_loop_count, enabled);
        PlaybackController countPlayer = PlaybackController.getInstance(AppContext.context);
        int count = this.loopCount;
        LoopController countController = countPlayer.loopController;
        countController.maxLoopCount = count;
        PlaybackController limitPlayer = PlaybackController.getInstance(AppContext.context);
        LoopController limitController = limitPlayer.loopController;
        limitController.repeatEnabled = enabled;
        // The counter restarts at 1 on every release, whether the limit is turned on or off.
        limitController.loopCounter = 1;
        // Publishes the new flag on the same live value the constructor observes.
        limitPlayer.loopCountLive.j(enabled);
    }

    @Override
    public final boolean onLongPress() {
        // The callback refreshes the grid and closes the menu; setCallback stores it before the
        // picker opens.
        setCallback(() -> {
            refreshGrid();
            hideMenu();
        });
        return true;
    }

    @Override
    public final void setCallback(Runnable callback) {
        this.callback = callback;
        EvdafenActivity host = this.host;
        ValuePickerDialog picker = new ValuePickerDialog(host);
        Double.parseDouble("1");
        // Whole numbers only: scale 1 with "%.0f" and a range of 2..99.
        picker.scale = 1;
        picker.minValue = 2;
        picker.maxValue = 99;
        picker.value = this.loopCount;
        picker.format = "%.0f";
        picker.title = host.getString(R.string.loop_count_dialog_title);
        picker.neutralText = host.getString(R.string.ui_action_edit_band_list);
        picker.neutralListener = new DialogClickHandler2(8, this);
        picker.positiveListener = new DialogClickHandler(20, this, picker);
        picker.createDialog().show();
    }
}
