/*
 * Shows the silence-detection settings dialog and loads its wheels, spinner and checkboxes from
 * saved preferences. On apply, it saves them back and starts detection on a background thread.
 * onCreateDialog builds the binding and must run before applySettings or setBusy, since both read
 * it. applySettings turns wheel indexes into values using the offset and scale fields, and
 * onCreateDialog uses the same fields to turn saved values back into indexes, so the two must stay
 * in step.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.MultiSeekBar;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.ui.CustomSpinner;

import kankan.wheel.widget.WheelView;

public final class SilenceDetectDialog extends DialogFragment {
    /**
     * A duration wheel index n maps to (n + durationOffset) / durationScale: index 0 is 0.2 and
     * index 28 is 3.0.
     */
    public final int durationOffset = 2;
    public final int durationScale = 10;
    /**
     * An offset index n maps to (n + offsetMin) / offsetScale: index 100 gives 0 and index 150
     * gives 0.5.
     */
    public final int offsetMin = -100;
    public final int offsetScale = 100;
    public DialogBinding binding;
    /**
     * Mirrors the value passed to the last setBusy call.
     */
    public boolean busy;
    /**
     * Reads every control, saves the values to preferences, hides the seek bar's check box and
     * passes the values to a SilenceDetectRunnable on a new thread. setBusy(true) runs first, so
     * the dialog is locked before the worker starts.
     */
    public final void applySettings() {
        setBusy(true);
        // binding.k's index is negated before it is saved under the noise-tolerance key: index 60
        // becomes -60, and onCreateDialog negates it back.
        final int negationOfProgress = -binding.k.getCurrentItem();
        // 1.0f forces float division; index 28 gives (2 + 28) / 10 = 3.0.
        final float minimalDuration = 1.0f * (durationOffset + binding.j.getCurrentItem()) / durationScale;
        // Index 100 gives (-100 + 100) / 100 = 0; index 125 gives 0.25.
        final float startOffset = 1.0f * (offsetMin + binding.m.getCurrentItem()) / offsetScale;
        final float endOffset = 1.0f * (offsetMin + binding.l.getCurrentItem()) / offsetScale;
        // Position 2 sets showOnlineMark, 1 sets showResultToast, and 0 leaves both false; the
        // position itself is also saved as the mode.
        final int selected_ = binding.i.getSelectedItemPosition();
        final boolean showOnlineMark = selected_ == 2;
        final boolean showResultToast = selected_ == 1;
        // Not read from a control: it comes from the same preference that onCreateDialog uses to
        // check the menu item.
        final boolean showAdvanced = Prefs.getBoolean2("PREF_KEY_SHOW_SILENT_DETECT_ADVANCED_OPTIONS", false);
        Prefs.setBoolean("PREF_KEY_HIDE_TOGGLE_BUTTONS_WHEN_SILENT_DETECTION", binding.d.isChecked(), true);
        Prefs.setBoolean("PREF_KEY_INSERT_SILENCE_ONLY_AT_SILENCE_END", binding.e.isChecked(), true);
        Prefs.setBoolean("PREF_KEY_REMOVE_ALLMARK_BEFORE_SILENCE_DETECTION", binding.f.isChecked(), true);
        Prefs.setBoolean("PREF_KEY_SKIP_DETECTED_SILENCES", binding.c.isChecked(), true);
        Prefs.setIntByKey(negationOfProgress, "PREF_KEY_SILENCE_DETECTION_NOISE_TOLERANCE");
        Prefs.setFloat("PREF_KEY_SILENCE_DETECTION_MINIMUM_DURATION", minimalDuration);
        Prefs.setFloat("PREF_KEY_SILENCE_DETECTION_SILENT_START_OFFSET", startOffset);
        Prefs.setFloat("PREF_KEY_SILENCE_DETECTION_SILENT_END_OFFSET", endOffset);
        Prefs.setIntByKey(selected_, "PREF_KEY_SILENCE_DETECTION_MODE");

        // The static activity instance, its seek-bar fragment and the bar may each be null; any
        // null just skips hiding the check box.
        EvdafenPlayerMainActivity activity = EvdafenPlayerMainActivity.instance;
        if(activity != null){
            MultiSeekBarFragment seekBarFragment = activity.getMultiSeekbarFragment();
            if(seekBarFragment != null){
                MultiSeekBar seekBar = seekBarFragment.seekBar;
                if(seekBar != null)
                    seekBar.setShowCheckBox(false);
            }
        }

        // Detection runs off the main thread; the runnable receives the computed values and this
        // dialog.
        new Thread(new SilenceDetectRunnable(startOffset, endOffset, negationOfProgress, minimalDuration, showOnlineMark,
                showResultToast, this, showAdvanced)

        ).start();

    }
    /**
     * Needs binding from onCreateDialog. Clearing busy uses INVISIBLE rather than GONE, so
     * binding.h keeps its space and the layout doesn't shift. With no dialog attached, only the
     * flag and the visibility change.
     */
    public final void setBusy(boolean busy_){
        DialogBinding binding_ = binding;
        busy = busy_;
        if(busy_){
            binding_.h.setVisibility(View.VISIBLE);
            Dialog dialog_ = getDialog();
            if(dialog_ != null)
                dialog_.setCancelable(false);
        }else {
            binding_.h.setVisibility(View.INVISIBLE);
            Dialog dialog_ = getDialog();
            if(dialog_ != null)
                dialog_.setCancelable(true);
        }
    }
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.dialog_silence_detection, null, false);

        // i always holds the ID of the latest lookup, so on failure it names the view that was not
        // found.
        int i = R.id.apply_only_unmarked_segments;
        Button apply_only_unmarked_segments = (Button) FileUtils.findChildViewById(i, view);
        if (apply_only_unmarked_segments != null) {
            i = R.id.chk_skip_detected_silences;
            CheckBox chk_skip_detected_silences = (CheckBox) FileUtils.findChildViewById(i, view);
            if (chk_skip_detected_silences != null) {
                i = R.id.hide_toggle_buttons_during_detection;
                CheckBox hide_toggle_buttons_during_detection = (CheckBox) FileUtils.findChildViewById(i, view);
                if (hide_toggle_buttons_during_detection != null) {
                    i = R.id.insert_silence_only_at_silence_end_checkbox;
                    CheckBox insert_silence_only_at_silence_end_checkbox = (CheckBox) FileUtils.findChildViewById(i, view);
                    if (insert_silence_only_at_silence_end_checkbox != null) {
                        i = R.id.remove_allmark_before_detection;
                        CheckBox remove_allmark_before_detection = (CheckBox) FileUtils.findChildViewById(i, view);
                        if (remove_allmark_before_detection != null) {
                            // This ID comes from the Material library's resources, not the app's.
                            i = com.google.android.material.R.id.contentPanel;
                            LinearLayout contentPanel = (LinearLayout) FileUtils.findChildViewById(i, view);
                            if (contentPanel != null) {
                                i = R.id.layout_advanced_option;
                                LinearLayout layout_advanced_option = (LinearLayout) FileUtils.findChildViewById(i, view);
                                if (layout_advanced_option != null) {
                                    i = R.id.layout_basic_option;
                                    LinearLayout layout_basic_option = (LinearLayout) FileUtils.findChildViewById(i, view);
                                    if (layout_basic_option != null) {
                                        i = R.id.progress;
                                        ProgressBar progress = (ProgressBar) FileUtils.findChildViewById(i, view);
                                        if (progress != null) {
                                            i = R.id.spinner_silence_detection_postprocess_action;
                                            CustomSpinner spinner_silence_detection_postprocess_action = (CustomSpinner) FileUtils.findChildViewById(i, view);
                                            if (spinner_silence_detection_postprocess_action != null) {
                                                i = R.id.ui_silence_detection_scroll_view;
                                                ScrollView ui_silence_detection_scroll_view = (ScrollView) FileUtils.findChildViewById(i, view);
                                                if (ui_silence_detection_scroll_view != null) {
                                                    i = R.id.ui_silence_detection_top_toolbar;
                                                    Toolbar ui_silence_detection_top_toolbar = (Toolbar) FileUtils.findChildViewById(i, view);
                                                    if (ui_silence_detection_top_toolbar != null) {
                                                        i = R.id.txtDurationLabel;
                                                        TextView txtDurationLabel = (TextView) FileUtils.findChildViewById(i, view);
                                                        if (txtDurationLabel != null) {
                                                            i = R.id.txtNoiseToleranceLabel;
                                                            TextView txtNoiseToleranceLabel = (TextView) FileUtils.findChildViewById(i, view);
                                                            if (txtNoiseToleranceLabel != null) {
                                                                i = R.id.wheel_silence_detection_additional_silence_duration;
                                                                WheelView wheel_silence_detection_additional_silence_duration = (WheelView) FileUtils.findChildViewById(i, view);
                                                                if (wheel_silence_detection_additional_silence_duration != null) {
                                                                    i = R.id.wheel_silence_detection_additional_silence_duration_end;
                                                                    WheelView wheel_silence_detection_additional_silence_duration_end = (WheelView) FileUtils.findChildViewById(i, view);
                                                                    if (wheel_silence_detection_additional_silence_duration_end != null) {
                                                                        i = R.id.wheel_silence_detection_duration;
                                                                        WheelView wheel_silence_detection_duration = (WheelView) FileUtils.findChildViewById(i, view);
                                                                        if (wheel_silence_detection_duration != null) {
                                                                            i = R.id.wheel_silence_detection_noisetolerance;
                                                                            WheelView wheel_silence_detection_noisetolerance = (WheelView) FileUtils.findChildViewById(i, view);
                                                                            if (wheel_silence_detection_noisetolerance != null) {

                                                                                // The layout's root must be a LinearLayout, or this
                                                                                // cast throws ClassCastException.
                                                                                binding = new DialogBinding((LinearLayout) view, apply_only_unmarked_segments, chk_skip_detected_silences,
                                                                                        hide_toggle_buttons_during_detection, insert_silence_only_at_silence_end_checkbox,
                                                                                        remove_allmark_before_detection, layout_advanced_option, progress, spinner_silence_detection_postprocess_action,
                                                                                        ui_silence_detection_top_toolbar, wheel_silence_detection_additional_silence_duration,
                                                                                        wheel_silence_detection_additional_silence_duration_end,
                                                                                        wheel_silence_detection_duration, wheel_silence_detection_noisetolerance);


                                                                                ui_silence_detection_top_toolbar.setTitle(R.string.title_silence_detection);
                                                                                ui_silence_detection_top_toolbar.inflateMenu(R.menu.silencedetection_toolbar_menu);

                                                                                Menu menu = ui_silence_detection_top_toolbar.getMenu();
                                                                                MenuItem toggleAdvancedOptionsMenu = menu.findItem(R.id.toggle_advanced_option);
                                                                                // The same preference sets the menu item's checked
                                                                                // state and binding.g's visibility, so both agree
                                                                                // when the dialog opens.
                                                                                boolean showAdvanced = Prefs.getBoolean2("PREF_KEY_SHOW_SILENT_DETECT_ADVANCED_OPTIONS", false);
                                                                                toggleAdvancedOptionsMenu.setChecked(showAdvanced);
                                                                                toggleAdvancedOptionsMenu.setOnMenuItemClickListener(new MenuToggleListener(toggleAdvancedOptionsMenu, this));


                                                                                // With advanced options off, GONE removes
                                                                                // binding.g's space entirely.
                                                                                binding.g.setVisibility(showAdvanced ? View.VISIBLE : View.GONE);

                                                                                int defaultTolerance = -60;
                                                                                // The saved tolerance is negative, so negating it
                                                                                // gives the wheel index: the default -60 selects
                                                                                // index 60, matching the negation in applySettings.
                                                                                int negationOfTolerance = Prefs.getIntByKey(defaultTolerance, "PREF_KEY_SILENCE_DETECTION_NOISE_TOLERANCE");
                                                                                binding.k.setViewAdapter(new WheelNumberAdapter(getContext(), 0, 100, "-%.0f", 1));
                                                                                binding.k.setCurrentItem(-negationOfTolerance);

                                                                                float defaultDuration = 3.0f;
                                                                                float duration = Prefs.getFloat2("PREF_KEY_SILENCE_DETECTION_MINIMUM_DURATION", defaultDuration);
                                                                                binding.j.setViewAdapter(new WheelNumberAdapter(getContext(), durationOffset, 100, "%.1f", durationScale));
                                                                                // Reverses the formula in applySettings: 3.0 * 10 =
                                                                                // 30, minus 2 gives index 28. The cast truncates, so
                                                                                // a saved value between steps selects the lower
                                                                                // step.
                                                                                binding.j.setCurrentItem((int) (duration * durationScale) - durationOffset);

                                                                                float defaultStartOffset = 0;
                                                                                float startOffset = Prefs.getFloat2("PREF_KEY_SILENCE_DETECTION_SILENT_START_OFFSET", defaultStartOffset);
                                                                                binding.m.setViewAdapter(new WheelNumberAdapter(getContext(), offsetMin, -offsetMin, "%.2f", offsetScale));
                                                                                // 0.25 * 100 = 25, plus 100 gives index 125; the
                                                                                // default 0 gives index 100.
                                                                                binding.m.setCurrentItem((int) (startOffset * offsetScale) - offsetMin);

                                                                                float defaultEndOffset = 0;
                                                                                float endOffset = Prefs.getFloat2("PREF_KEY_SILENCE_DETECTION_SILENT_END_OFFSET", defaultEndOffset);
                                                                                binding.l.setViewAdapter(new WheelNumberAdapter(getContext(), offsetMin, -offsetMin, "%.2f", offsetScale));
                                                                                // The end offset uses the same mapping as the start
                                                                                // offset.
                                                                                binding.l.setCurrentItem((int) (endOffset * offsetScale) - offsetMin);

                                                                                binding.b.setOnClickListener(new DialogClickListener(this,0));

                                                                                ArrayAdapter<CharSequence> selectableActionAdapter = ArrayAdapter.createFromResource(
                                                                                        requireContext(), R.array.silencedetection_postprocess_actions, R.layout.spinneritem_postprocess_action);
                                                                                binding.i.setAdapter(new HeaderSpinnerAdapter(selectableActionAdapter, requireActivity()));

                                                                                int defaultActionIndex = 0;
                                                                                int selectedActionIndex = Prefs.getIntByKey(defaultActionIndex, "PREF_KEY_SILENCE_DETECTION_MODE");
                                                                                // The saved mode index is restored unchanged; with
                                                                                // nothing saved it is 0, which applySettings reads
                                                                                // as neither flag.
                                                                                binding.i.setSelection(selectedActionIndex);


                                                                                // By default, skipping silences and hiding toggle
                                                                                // buttons start on, and the other two checkboxes
                                                                                // start off.
                                                                                binding.c.setChecked(Prefs.getBoolean2("PREF_KEY_SKIP_DETECTED_SILENCES", true));

                                                                                binding.d.setChecked(Prefs.getBoolean2("PREF_KEY_HIDE_TOGGLE_BUTTONS_WHEN_SILENT_DETECTION", true));

                                                                                binding.e.setChecked(Prefs.getBoolean2("PREF_KEY_INSERT_SILENCE_ONLY_AT_SILENCE_END", false));

                                                                                binding.f.setChecked(Prefs.getBoolean2("PREF_KEY_REMOVE_ALLMARK_BEFORE_SILENCE_DETECTION", false));

                                                                                // binding.c starts enabled only while binding.e is
                                                                                // unchecked.
                                                                                binding.c.setEnabled(!binding.e.isChecked());

                                                                                // The listener is attached after every setChecked
                                                                                // call, so loading the saved state fires no change
                                                                                // callback.
                                                                                binding.e.setOnCheckedChangeListener(new CheckedChangeListener2(2, this));

                                                                                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                                                                                builder.setView(binding.a);

                                                                                // Both buttons get a SettingsDialogClickListener
                                                                                // built with the same argument.
                                                                                builder.setPositiveButton(R.string.ok, new SettingsDialogClickListener(2));
                                                                                builder.setNegativeButton(R.string.cancel, new SettingsDialogClickListener(2));

                                                                                AlertDialog dialog = builder.create();
                                                                                // The show listener receives the created dialog and
                                                                                // this fragment.
                                                                                dialog.setOnShowListener(new AlertDialogShowListener(dialog,this));

                                                                                return dialog;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the last ID tried, which is the missing view's.
        String resourceName = view.getResources().getResourceName(i);
        String message = "Missing required view with ID: ".concat(resourceName);
        ErrorReporter.report(message);
        // When the layout lacks a view, callers get null rather than an exception.
        return null;
    }
}
