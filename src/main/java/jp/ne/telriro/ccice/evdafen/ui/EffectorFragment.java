/*
 * Builds the effects screen that drives the shared EvdafenPlayer. The screen has a level seek bar,
 * a reverb preset spinner with its own level seek bar, a reset button, and bass boost and reverb
 * check boxes. Widget listeners write into player or player.basePlayer, and updateControls copies
 * player state back into every widget. onResume runs updateControls and registers updateListener
 * under "EffectorFragment" in player.listeners; onStop removes it, and until then each onStart
 * callback re-runs updateControls through DisplayUtil's handler. The selectionEvents counter lets
 * the spinner listener tell a selection made by updateControls from one made by the user.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.playback.PlayerCallbacks;
import app.playback.ReverbPreset;

import app.billing.Purchase;

import java.util.ArrayList;
import java.util.List;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;
import jp.ne.telriro.ccice.evdafen.player.Reverb;

import notice.ExplanationDialog;

import app.net.DisplayUtil;

public class EffectorFragment extends Fragment {
    public View rootView;
    public SeekBar levelSeekBar;
    public CheckBox reverbCheckBox;
    public CheckBox bassBoostCheckBox;
    public EvdafenPlayer player;
    public SeekBar presetSeekBar;
    public Spinner presetSpinner;
    /**
     * Counts spinner selection events since updateControls last set it to -1. The spinner listener
     * ignores an event while the count is still below 1 and the selected index matches the
     * player's preset.
     */
    public int selectionEvents;
    /**
     * Static, so every instance of this fragment and both check-box listeners share it; once it is
     * true this class does not open the purchase dialog again.
     */
    public static boolean noticeShown;

    public EffectorFragment() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);

        player = EvdafenPlayer.getInstance(App.getAppContext());
        // Inflated with no parent, so the root's layout params are not resolved against container.
        rootView = inflater.inflate(R.layout.effector_fragment, null, false);

        levelSeekBar = rootView.findViewById(R.id.seekBar);
        AudioManager audioManager = (AudioManager) App.getAppContext()
                .getSystemService(Context.AUDIO_SERVICE);
        int volume_level= audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Progress 0..1000 goes unchanged, as a short, to setLevel, and updateControls writes
        // getLevel back as progress.
        levelSeekBar.setMax(1000);
        levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // There is no fromUser check, so the setProgress call in updateControls also calls
                // setLevel, with the value it just read.
                player.basePlayer.setLevel((short) i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // progress 0..5000 maps to a preset level of -3000..2000
        presetSeekBar = rootView.findViewById(R.id.reverbPresetSeek);
        presetSeekBar.setMax(3000 + 2000);
        presetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int thelevel, boolean fromUser) {
                // Changes made by setProgress in updateControls or in the spinner listener are
                // ignored, so only dragging writes a level into the player.
                if (!fromUser) return;
                ReverbPreset state = player.getPlayerState();
                // Edits the level on the object getPlayerState returns and hands that same object
                // to setReverbPreset; for example, progress 2500 gives level -500.
                short presetLevel = (short) (thelevel - 3000);
                state.level = presetLevel;
                player.basePlayer.setReverbPreset(state);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        Button resetButton = rootView.findViewById(R.id.reset_button);
        resetButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReverbPreset state = player.getPlayerState();
                if (state != null) {
                    // Clones the stock preset at the current index so the player never receives
                    // the shared entry itself; updateControls then moves the spinner and the
                    // preset seek bar to its values.
                    ReverbPreset newState = (ReverbPreset) Reverb.reverbPresets.get(state.index).clone();
                    player.basePlayer.setReverbPreset(newState);
                    updateControls();
                }
            }
        });
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        bassBoostCheckBox = rootView.findViewById(R.id.bassboost_checkbox);
        bassBoostCheckBox.setOnCheckedChangeListener(bassBoostCheckedListener);
        reverbCheckBox = rootView.findViewById(R.id.reverb_checkbox);
        reverbCheckBox.setOnCheckedChangeListener(reverbCheckedListener);

        presetSpinner = rootView.findViewById(R.id.reverb_presets);
        List<String> presetNames = new ArrayList<>();
        // Spinner positions equal indexes in Reverb.reverbPresets, which the spinner listener and
        // updateControls both rely on.
        for (ReverbPreset preset : Reverb.reverbPresets) {
            presetNames.add(preset.name);
        }
        ArrayAdapter<String> spinnerAdapter =
                new ArrayAdapter<String>(this.getContext(), R.layout.custom_spinner_item, presetNames);

        presetSpinner.setAdapter(spinnerAdapter);
        presetSpinner.setOnItemSelectedListener(presetSelectedListener);
        // The cast requires the reverb_presets view in this layout to be a CustomSpinner.
        CustomSpinner customSpinner = (CustomSpinner)presetSpinner;
        customSpinner.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
        });
        return rootView;
    }
    
    public AdapterView.OnItemSelectedListener presetSelectedListener
            = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            ReverbPreset preset;
            selectionEvents++;
            ReverbPreset current = player.getPlayerState();
            // Trace: updateControls sets the count to -1, and its own setSelection(3) raises it to
            // 0; when the player's preset index is also 3, the event returns here. A later pick by
            // the user makes the count 1 or more and is applied.
            if (selectionEvents < 1 && (current == null || current.index == i)) return; // skip the event caused by setSelection in updateControls
            // Cloned so the stock entry in Reverb.reverbPresets is not the object handed to the
            // player.
            preset = (ReverbPreset)Reverb.reverbPresets.get(i).clone();
            player.basePlayer.setReverbPreset(preset);
            // fromUser is false for this call, so the preset seek bar listener writes nothing
            // back; a preset level of -1000 gives progress 2000.
            presetSeekBar.setProgress(preset.level + 3000);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * Pushes player state into every widget. The checked listeners are detached while the boxes
     * are set, so no dialog opens and nothing is handed back to the player.
     */
    public final void updateControls() {
        // Set to -1 so the event from the setSelection below counts up only to 0 and can be
        // skipped.
        selectionEvents = -1;
        bassBoostCheckBox.setOnCheckedChangeListener(null);
        bassBoostCheckBox.setChecked(player.basePlayer.isBassBoostEnabled());
        bassBoostCheckBox.setOnCheckedChangeListener(bassBoostCheckedListener);
        reverbCheckBox.setOnCheckedChangeListener(null);
        reverbCheckBox.setChecked(player.basePlayer.isReverbEnabled());
        reverbCheckBox.setOnCheckedChangeListener(reverbCheckedListener);
        ReverbPreset state = player.getPlayerState();
        if (state != null) {
            // The level is saved before setSelection and written back after it, so the state
            // object keeps its adjusted level across the selection change.
            short level = state.level;
            presetSpinner.setSelection(state.index);
            state.level = level;
            // Example: level -1200 gives progress 1800.
            presetSeekBar.setProgress(level + 3000);
        }
        // The spinner is enabled only while reverb is on, the same rule reverbCheckedListener
        // applies.
        presetSpinner.setEnabled(player.basePlayer.isReverbEnabled());
        levelSeekBar.setProgress(player.basePlayer.getLevel());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public CompoundButton.OnCheckedChangeListener bassBoostCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // On an unsupported device the box keeps its new checked state, but the player is not
            // told.
            if (!player.basePlayer.isBassBoostSupported()) {
                Toast.makeText(getActivity(), getString(R.string.not_support_bassboost),
                        Toast.LENGTH_LONG).show();
                return;
            }
            if (b) {
                // Every enable shows the notice dialog. The purchase dialog also opens only when
                // both App.isPurchased and App.isBillingReady are false and noticeShown is still
                // false.
                new ExplanationDialog(getActivity(), getString(R.string.Notice), getString(R.string.bassboost_may_not_work_description), "EffectorMayNoUseNoticeShown").show();
                if (!App.isPurchased() && !App.isBillingReady()) {
                    if (!noticeShown) {
                        Purchase.showPurchaseDialog(getActivity(), getString(R.string.upgrade_to_pro_message), null, "BassBoost");
                        noticeShown = true;
                    }
                }
            }
            // Reached whether or not a dialog was opened, so the effect is switched without
            // waiting for any purchase.
            player.setBassBoostEnabled(b);
        }
    };

    public CompoundButton.OnCheckedChangeListener reverbCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Same flow as bass boost: a toast and no change when reverb is unsupported, dialogs
            // on enable, then the player call.
            if (!player.basePlayer.isReverbSupported()) {
                Toast.makeText(getActivity(), getString(R.string.not_support_reverb),
                        Toast.LENGTH_LONG).show();
                return;
            }
            if (b) {
                new ExplanationDialog(getActivity(), getString(R.string.Notice), getString(R.string.bassboost_may_not_work_description), "EffectorMayNoUseNoticeShown").show();
                if (!App.isPurchased() && !App.isBillingReady()) {
                    if (!noticeShown) {
                        Purchase.showPurchaseDialog(getActivity(), getString(R.string.upgrade_to_pro_message), null, "Reverb");
                        noticeShown = true;
                    }
                }
            }
            player.setReverbEnabled(b);
            // Keeps the spinner in step with the box, matching the rule in updateControls.
            presetSpinner.setEnabled(b);
        }
    };

    @Override
    public void onResume() {
        // Refreshed before registering, so the widgets show the current state even if no onStart
        // callback arrives.
        updateControls();
        // Keyed by a fixed name, so a second put replaces this fragment's listener instead of
        // adding another.
        player.listeners.put("EffectorFragment", updateListener);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removed in onStop rather than onPause, so updates keep arriving while the fragment is
        // paused but still visible.
        player.listeners.remove("EffectorFragment");
    }

    public PlayerCallbacks updateListener = new PlayerCallbacks() {
        @Override
        public void onStart() {
            // Posted to DisplayUtil's handler so updateControls, which touches views, runs on that
            // handler's thread instead of the caller's.
            DisplayUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateControls();
                }
            });

        }
    };
}
