/*
 * Equalizer row that can be bound to one saved parameter set through the "EQ_PRESET_ID" extra.
 * onPress parses the id and picks the extra-value layout only when the id is non-negative and
 * findCurrentPreset returns a set; otherwise it picks the hidden layout. When the equalizer is
 * off, onRelease loads the bound set, or the one saved when it was last switched off, and then
 * enables it. When it is on, onRelease either switches to a different bound set or saves the
 * active id, loads a flat state and disables it. setCallback lists every set returned by the query
 * in a dialog, and long press opens the equalizer screen at page 0.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.content.Context;
import android.content.Intent;

import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.ui.EqualizerFragmentActivity;

import unnamed.ActionClickListener2;
import androidx.appcompat.app.AlertDialog;
import unnamed.AppContext;
import unnamed.ArrayFactory;
import unnamed.EvdafenActivity;
import jp.ne.telriro.ccice.evdafen.BasePlayer;
import unnamed.CompositeCallback;
import unnamed.ControllerButton;
import unnamed.DialogActionListener;
import unnamed.LabelMapper;
import unnamed.MarkPredicate;
import unnamed.Prefs;
import unnamed.ToggleEqualizerListener;

public class ToggleEqualizerButton extends ControllerButton {

    /**
     * Shared controller captured once here; isAvailable also fetches the controller again through
     * getInstance.
     */
    public final PlaybackController player;
    /**
     * Parsed id from the extra, or -1 when the extra is missing or not a number.
     */
    public int presetId;

    public ToggleEqualizerButton(EvdafenActivity sb1, int parentId, int index) {
        super(sb1, index);
        // Runs before player is assigned, so onPress and findCurrentPreset must not read that
        // field; neither does in the code shown.
        this.onPress();
        this.icon = sb1.getDrawable(R.drawable.ic_equalizerview_24px);
        this.description = "ToggleEqualizerButton";
        player = PlaybackController.getInstance(AppContext.context);
        player.effectorLive.e(sb1, new ToggleEqualizerListener(this, 0));
        player.equalizerEnabledLive.e(sb1, new ToggleEqualizerListener(this, 1));
    }

    @Override
    public final void onPress()
    {
        String presetText = (String) this.extras.get("EQ_PRESET_ID");
        int parsedId;
        try {
            parsedId = Integer.parseInt(presetText);
            this.presetId = parsedId;
        } catch (Exception e) {
            parsedId = -1;
            this.presetId = -1;
        }

        // A negative id skips the query entirely; a valid id for which findCurrentPreset returns
        // null still gets the hidden layout.
        if (parsedId >= 0 && this.findCurrentPreset() != null) {
            this.layoutResId = R.layout.controller_row_extra;
        } else {
            this.layoutResId = R.layout.controller_row_extra_hidden;
        }
    }

    @Override
    public final String getLabel() {
        Context context = AppContext.context;
        return context.getString(R.string.equalizer);
    }

    @Override
    public final String getValueText() {
        PlayerState effectorState = this.findCurrentPreset();
        if (effectorState != null) {
            return effectorState.name;
        }

        // Returns empty text rather than null when no set is found.
        return "";
    }

    @Override
    public final String getSubtitle() {
        Context context = AppContext.context;
        return context.getString(R.string.enable_bands);
    }

    @Override
    public final boolean isAvailable() {
        // The layout chosen in onPress decides the rule. A bound row is on only while the
        // equalizer is on and the controller's active set has the same id as the found set. An
        // unbound row only needs the equalizer to be on.
        if (this.layoutResId == R.layout.controller_row_extra) {
            PlayerState effectorState = this.findCurrentPreset();
            PlaybackController player = PlaybackController.getInstance(AppContext.context);
            if (!player.isEqualizerOn() || effectorState == null
                    || this.player.effectorState.id != effectorState.id) {
                return false;
            }
        } else {
            PlaybackController player = PlaybackController.getInstance(AppContext.context);
            if (!player.isEqualizerOn()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isSeekToNext() {
        return true;
    }

    public final PlayerState findCurrentPreset() {
        ExecutorService executor = AppContext.executor;
        // Runs the parameter query with null arguments on every call and returns the first set the
        // filter accepts, or null; nothing is cached, so each label or state check repeats the
        // query.
        return (PlayerState) new CompositeCallback(7).queryParameters(null, null).stream()
                .filter(new MarkPredicate(3, this))
                .findFirst().orElse(null);
    }

    @Override
    public final void onRelease() {
        PlayerState selected = this.findCurrentPreset();
        PlaybackController controller = this.player;
        boolean equalizerOn = controller.isEqualizerOn();
        PlayerState current = controller.effectorState;
        // Off branch: a parameter set is loaded first, and setEqualizerEnabled is called last with
        // true as its second argument.
        if (!equalizerOn) {
            if (selected != null) {
                // Records the bound set's id as the last selected one before applying it.
                Prefs.setLong(selected.id, "LAST_SELECTED_EFFECTOR_PARAMETER");
                controller.restoreEqualizerState(selected);
            } else {
                // Falls back to the id saved when the equalizer was last switched off; the default
                // -1 and any id of 0 or less skip the restore.
                long lastPresetId = Prefs.getLong2(-1L, "PREF_KEY_LAST_SELECTED_EQ_PRESET_WHEN_DISABLED");
                if (lastPresetId > 0L) {
                    ExecutorService executor = AppContext.executor;
                    controller.restoreEqualizerState(new CompositeCallback(7).findParameterById(lastPresetId));
                }
            }

            BasePlayer basePlayer = controller.player;
            // The first argument is the effector flag of a FullFunctionPlayer, or false for any
            // other player type.
            controller.setEqualizerEnabled(basePlayer instanceof FullFunctionPlayer
                    ? ((FullFunctionPlayer) basePlayer).isEffectorEnabled() : false, true);
        } else {
            // On branch: when a different set is bound, the press only switches sets and leaves
            // the equalizer on.
            if (selected != null && current.id != selected.id) {
                Prefs.setLong(selected.id, "LAST_SELECTED_EFFECTOR_PARAMETER");
                controller.restoreEqualizerState(selected);
            } else {
                // Remember the active preset so that enabling again can restore it
                Prefs.setLong(current.id, "PREF_KEY_LAST_SELECTED_EQ_PRESET_WHEN_DISABLED");
                // The new state gets only the stored preamp gain (default 1.0) set here; every
                // other field keeps its constructor value.
                PlayerState flatState = new PlayerState();
                flatState.preampGain = Prefs.getFloat2("last_set_preamp_gain_in_id0", 1.0F);
                controller.restoreEqualizerState(flatState);
                BasePlayer basePlayer = controller.player;
                // Same first argument as in the off branch, but false as the second one.
                controller.setEqualizerEnabled(basePlayer instanceof FullFunctionPlayer
                        ? ((FullFunctionPlayer) basePlayer).isEffectorEnabled() : false, false);
            }
        }

        // Reached by every branch, so the menu always closes after a release.
        this.hideMenu();
    }

    @Override
    public final boolean onLongPress() {
        Context context = this.host;
        Intent intent = new Intent(context, EqualizerFragmentActivity.class);
        intent.putExtra("EXTRA_INITIAL_PAGE", 0);
        context.startActivity(intent);
        return true;
    }

    @Override
    public final void setCallback(Runnable callback) {
        this.callback = callback;
        EvdafenActivity host = this.host;
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        ExecutorService executor = AppContext.executor;
        // Same query as findCurrentPreset, so the dialog lists the same sets the row can match;
        // the listener gets the collection as well as the names built from it.
        Collection presets = new CompositeCallback(7).queryParameters(null, null);
        String[] names = (String[]) presets.stream().map(new LabelMapper(12)).toArray(new ArrayFactory(6));
        builder.setItems(names, new DialogActionListener(4, this, presets));
        builder.setNeutralButton(R.string.ui_action_edit_band_list, new ActionClickListener2(11, this));
        builder.show();
    }

    @Override
    public final boolean isToPitch() {
        return true;
    }
}
