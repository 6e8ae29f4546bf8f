/*
 * Shows the audio effect controls and keeps them in step with the shared PlaybackController.
 * onCreateView inflates the layout, checks it, and wires the bass boost bar, reverb bar, preset
 * spinner and check boxes; it also stores the band container, reverb bar and hint text in an
 * AudioFileStore. onResume calls refreshUi to copy the player's current state onto the widgets,
 * then registers a listener under the tag "EffectorFragment", which onStop removes. When the
 * custom preset is active, refreshUi builds one seek bar per entry of ReverbPresets.paramRanges,
 * once only, and shows them in place of the reverb bar and hint.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.ReverbParam;
import jp.ne.telriro.ccice.evdafen.player.ReverbPresets;
import jp.ne.telriro.ccice.evdafen.ui.CustomSpinner;

public class EffectorFragment extends Fragment {
    public static boolean sShown;
    /**
     * Set by the first initBands call, so band rows are inflated only once even though refreshUi
     * calls initBands on every refresh.
     */
    public boolean initialized;
    /**
     * Filled in onCreateView. refreshUi casts its primary to the band LinearLayout, its payload to
     * a TextView and its secondary to a SeekBar, and swaps their visibility.
     */
    public AudioFileStore bindings;
    public ScrollView rootView;
    /**
     * Obtained in onCreateView. Its inner player supplies the reverb enabled flag, the current
     * preset and the bass boost strength.
     */
    public PlaybackController player;
    public SeekBar masterBar;
    public Spinner presetSpinner;
    public SeekBar reverbBar;
    public CheckBox autoCheckBox;
    public CheckBox eqCheckBox;
    /**
     * Maps each ReverbPresets.paramRanges key to that band's seek bar. initBands fills it and
     * refreshUi reads it, casting each lookup to SeekBar.
     */
    public final HashMap bandBars = new HashMap<>();
    /**
     * Held as a field so onCreateView can attach it. refreshUi detaches the spinner's listener
     * before it calls setSelection.
     */
    public final SpinnerItemListener spinnerListener = new SpinnerItemListener(1, this);
    public final CheckedChangeListener autoCheckListener = new CheckedChangeListener(this, 0);
    public final CheckedChangeListener legacyCheckListener = new CheckedChangeListener(this, 1);

    /**
     * Registered with the player in onResume and removed in onStop, both under the same tag.
     */
    public final DispatchTask playerListener = new DispatchTask(4, this);

    /**
     * Inflates one row for each entry of ReverbPresets.paramRanges, once per fragment instance. A
     * row's bar spans max - min of its ReverbParam and starts at the stored value minus min. For
     * example, min -1500, max 1500 and a stored 300 give a bar max of 3000 and a progress of 1800.
     * If a row lacks its seek bar or label, the missing ID goes to ErrorReporter.fail and no
     * further rows are added, while initialized stays true.
     */
    public final void initBands() {
        if (!this.initialized) {
            this.initialized = true;
            LayoutInflater inflater = LayoutInflater.from(this.getActivity());
            for (Map.Entry entry : ReverbPresets.paramRanges.entrySet()) {
                String key = (String) entry.getKey();
                ReverbParam value = (ReverbParam) entry.getValue();
                View band = inflater.inflate(2131492914, null, false);
                RelativeLayout relativeLayout = (RelativeLayout) band;
                // Tracks the view being checked, first the seek bar and then the label, so the
                // failure message names the one that was absent.
                int missingId = 2131297035;
                SeekBar seekBar = (SeekBar) FileUtils.findChildViewById(2131297035, band);
                if (seekBar != null) {
                    missingId = 2131297133;
                    TextView textView = (TextView) FileUtils.findChildViewById(2131297133, band);
                    if (textView != null) {
                        String label = getString(value.labelRes);
                        int minGain = value.min;
                        textView.setText(label);
                        seekBar.setMax(value.max - minGain);
                        int gain = Prefs.getIntByKey(0, key);
                        // Bar positions are offsets from min, so a stored value equal to min gives
                        // progress 0.
                        seekBar.setProgress(gain - minGain);
                        this.bandBars.put(key, seekBar);
                        // Each band bar gets its own handler carrying that band's ReverbParam.
                        seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(1, this, value));
                        ((LinearLayout) bindings.primary).addView(relativeLayout);
                        continue;
                    }
                }
                ErrorReporter.fail("Missing required view with ID: ".concat(band.getResources().getResourceName(missingId)));
                return;
            }
        }
    }

    /**
     * Copies the player state onto the widgets: reverb enabled, full-function state, preset index,
     * reverb level and bass boost strength. The spinner is enabled only while isFullFunctionActive
     * is true. For the custom preset, band bars are reset from stored values and shown, and the
     * reverb bar and hint become invisible. For any other preset, or when the player has no
     * preset, the band list is gone and the reverb bar and hint are visible. With no preset, the
     * spinner selection and reverb bar also keep their old values.
     */
    public final void refreshUi() {
        final Spinner spinner = this.presetSpinner;
        // Detached before setSelection below, so the selection made in code does not reach
        // spinnerListener.
        spinner.setOnItemSelectedListener(null);
        autoCheckBox.setChecked(player.player.isReverbEnabled());
        eqCheckBox.setChecked(player.isFullFunctionActive());

        ReverbPreset reverbPreset = player.player.getReverbPreset();
        if (reverbPreset != null) {
            short level = reverbPreset.reverbLevel;
            spinner.setSelection(reverbPreset.index);
            reverbPreset.reverbLevel = level;
            // the seek bar shows the level shifted by 3000
            this.reverbBar.setProgress(level + 3000);
        }

        spinner.setEnabled(player.isFullFunctionActive());
        this.masterBar.setProgress(this.player.player.getBassBoostStrength());
        // Posting defers the DispatchRunnable to the view's message queue, so it runs after this
        // method returns.
        this.presetSpinner.post(new DispatchRunnable(16, this));
        // 사용자가 UI에서 다 조정한다.
        if (reverbPreset != null && reverbPreset.index == ReverbPresets.customPresetIndex) {
            // initBands does nothing after its first call, so the lookups below find the bars it
            // created earlier.
            initBands();

            for (Map.Entry entry : ReverbPresets.paramRanges.entrySet()) {
                String key = (String) entry.getKey();
                ReverbParam band = (ReverbParam) entry.getValue();
                HashMap bandBars = this.bandBars;
                ProgressBar bandSeekBar = (SeekBar) bandBars.get(key);
                // As in initBands, progress is the stored value minus the band's min.
                bandSeekBar.setProgress(Prefs.getIntByKey(0, key) - band.min);
                bandBars.put(key, bandSeekBar);
            }

            initBands();
            ((LinearLayout) bindings.primary).setVisibility(View.VISIBLE);
            ((TextView) bindings.payload).setVisibility(View.INVISIBLE);
            ((SeekBar) bindings.secondary).setVisibility(View.INVISIBLE);
        } else {
            initBands();
            ((LinearLayout) bindings.primary).setVisibility(View.GONE);
            ((TextView) bindings.payload).setVisibility(View.VISIBLE);
            ((SeekBar) bindings.secondary).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the layout and checks that each required child exists before binding anything. A
     * missing child is reported through ErrorReporter.fail and the method returns null, so no
     * fields or listeners are set after that point. The check boxes start from the player state,
     * or from the stored legacy-mode and auto level adjustment preferences.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.setHasOptionsMenu(true);
        // Looked up before inflation because the check boxes below read their initial state from
        // it.
        this.player = PlaybackController.getInstance(AppContext.instance);
        View view = inflater.inflate(2131492942, null, false);

        // each required child view is checked in turn; the first missing one is reported
        if ((Button) FileUtils.findChildViewById(2131296405, view) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296405)));
            return null;
        }
        if ((CheckBox) FileUtils.findChildViewById(2131296452, view) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296452)));
            return null;
        }
        if ((CheckBox) FileUtils.findChildViewById(2131296453, view) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296453)));
            return null;
        }
        if ((CheckBox) FileUtils.findChildViewById(2131296466, view) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296466)));
            return null;
        }
        if ((CheckBox) FileUtils.findChildViewById(2131296467, view) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296467)));
            return null;
        }
        if ((LinearLayout) FileUtils.findChildViewById(2131296591, view) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296591)));
            return null;
        }
        if ((LinearLayout) FileUtils.findChildViewById(2131296746, view) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296746)));
            return null;
        }
        LinearLayout bandsLayout = (LinearLayout) FileUtils.findChildViewById(2131296753, view);
        if (bandsLayout == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296753)));
            return null;
        }
        if ((SeekBar) FileUtils.findChildViewById(2131297047, view) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(2131297047)));
            return null;
        }
        SeekBar reverbSeekBar = (SeekBar) FileUtils.findChildViewById(2131297049, view);
        if (reverbSeekBar == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(2131297049)));
            return null;
        }
        if ((CustomSpinner) FileUtils.findChildViewById(2131297065, view) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(2131297065)));
            return null;
        }
        TextView hintText = (TextView) FileUtils.findChildViewById(2131297220, view);
        if (hintText == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(2131297220)));
            return null;
        }

        ScrollView scrollView = (ScrollView) view;
        // refreshUi later toggles the band container, reverb bar and hint text kept here.
        bindings = new AudioFileStore(scrollView, bandsLayout, reverbSeekBar, hintText);
        rootView = scrollView;

        SeekBar masterBar = (SeekBar) scrollView.findViewById(2131297047);
        this.masterBar = masterBar;

        AudioManager audioManager = (AudioManager) AppContext.instance.getSystemService("audio");
        audioManager.getStreamVolume(3);
        audioManager.getStreamMaxVolume(3);
        // The bar is the bass boost strength, 0 to 1000: refreshUi reads it and SeekBarListener kind 0 sets it.
        masterBar.setMax(1000);
        masterBar.setOnSeekBarChangeListener(new SeekBarListener(0, this));
        SeekBar reverbBar = (SeekBar) scrollView.findViewById(2131297049);
        // With the 3000 shift applied in refreshUi, the range 0 to 5000 covers reverb levels from
        // -3000 to 2000.
        reverbBar.setMax(5000);
        reverbBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(0, this, reverbBar));
        this.reverbBar = reverbBar;
        ((Button) scrollView.findViewById(2131296405)).setOnClickListener(new ClickHandler(8, this));
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        CheckBox autoCheckBox = (CheckBox) rootView.findViewById(2131296453);
        this.autoCheckBox = autoCheckBox;
        autoCheckBox.setChecked(player.player.isReverbEnabled());
        autoCheckBox.setOnCheckedChangeListener(this.autoCheckListener);
        CheckBox eqCheckBox = (CheckBox) rootView.findViewById(2131296466);
        this.eqCheckBox = eqCheckBox;
        eqCheckBox.setChecked(player.isFullFunctionActive());
        eqCheckBox.setOnCheckedChangeListener(this.legacyCheckListener);
        Spinner spinner = (Spinner) rootView.findViewById(2131297065);
        this.presetSpinner = spinner;

        // Spinner items are the preset names in ReverbPresets.presets order. refreshUi selects by
        // ReverbPreset.index, which relies on this order.
        ArrayList reverbPresetNames = new ArrayList<>();
        ArrayList presets = ReverbPresets.presets;
        int size = presets.size();
        int index = 0;
        while (index < size) {
            Object reverbPreset = presets.get(index);
            index++;
            reverbPresetNames.add(((ReverbPreset) reverbPreset).name);
        }

        spinner.setAdapter(new ArrayAdapter(getContext(), 2131493099, reverbPresetNames));
        spinner.setOnItemSelectedListener(this.spinnerListener);
        ((CustomSpinner) spinner).setSpinnerEventsListener(new SpinnerEventsHandler(25));
        CompoundButton reverbLegacyCheckBox = (CheckBox) rootView.findViewById(2131296467);
        // These two boxes are backed by preferences instead of player state, and
        // ReverbCheckListener kinds 0 and 1 handle their changes.
        reverbLegacyCheckBox.setChecked(Prefs.getBoolean2("PREF_KEY_REVERB_LEGACY_MODE", false));
        reverbLegacyCheckBox.setOnCheckedChangeListener(new ReverbCheckListener(0));
        CompoundButton reverbAutoLevelAdjustmentCheckBox = (CheckBox) rootView.findViewById(2131296452);
        reverbAutoLevelAdjustmentCheckBox.setChecked(Prefs.getBoolean2("PREF_KEY_AUTO_REVERB_LEVEL_ADJUSTMENT", false));
        reverbAutoLevelAdjustmentCheckBox.setOnCheckedChangeListener(new ReverbCheckListener(1));
        return rootView;
    }

    /**
     * refreshUi runs before the listener is registered, so the widgets show the current state
     * before any player callback arrives.
     */
    @Override
    public final void onResume() {
        refreshUi();
        this.player.registerListener("EffectorFragment", this.playerListener);
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.player.removeListener("EffectorFragment");
    }
}
