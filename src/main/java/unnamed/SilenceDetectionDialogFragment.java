/*
 * Shows a dialog of silence detection settings. onCreateDialog inflates a layout and requires ten
 * views to be present, then wraps six of them with the root in a SilenceDetectionBinding. It fills
 * three WheelView pickers and a CustomSpinner from the fragment's arguments. Each stored number
 * becomes a wheel item by scaling it and subtracting the first number passed to that wheel's
 * WheelNumberAdapter. On dismissal, the activity-scoped SettingsViewModel is notified through its
 * dialogDismissed field.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.R;

import java.util.Objects;

import jp.ne.telriro.ccice.evdafen.ui.CustomSpinner;

import kankan.wheel.widget.WheelView;

public final class SilenceDetectionDialogFragment extends DialogFragment {
    /**
     * Assigned in onCreateDialog only after every required view is found. Each later use re-reads
     * the field and reports it as uninitialized if it is null.
     */
    public SilenceDetectionBinding binding;
    /**
     * Used as the start-offset multiplier of 100 rather than as an upper bound, so a value v
     * becomes item (int)(v * 100) - minValue.
     */
    public final int maxValue;
    /**
     * Passed as the lower end of the start-offset adapter, while its negation (100) is passed as
     * the upper end. Subtracting -100 shifts a stored 0.0 to item 100.
     */
    public final int minValue;
    /**
     * Passed as the first number of the minimum-duration adapter and subtracted from the scaled
     * duration to get the item index.
     */
    public final int offset;
    /**
     * Multiplier that turns the minimum-duration float into wheel units; for example, 3.0 becomes
     * 30.
     */
    public final int scale;

    /**
     * Fixes the four conversion constants. Because they are final, every dialog this fragment
     * builds uses the same numbers.
     */
    public SilenceDetectionDialogFragment() {
        scale = 10;
        offset = 2;
        maxValue = 100;
        minValue = -100;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Inflated with a null parent and attachToRoot set to false, so the root comes back
        // unattached and ready for AlertDialog.Builder.setView. The root must be a LinearLayout,
        // or the cast at the binding step throws ClassCastException.
        View inflate = LayoutInflater.from(getActivity()).inflate(2131493080, null, false);
        // i is always set to the ID about to be looked up, so the exception after the chain can
        // name the exact view that was missing.
        int i = 2131296394;

        // Ten lookups run in a fixed order, each nested inside the previous one. The first null
        // result skips all remaining lookups and falls through to the NullPointerException at the
        // end of the method.
        View findViewByIdDeep = FileUtils.findViewByIdDeep(2131296394, inflate);
        if (findViewByIdDeep != null) {
            i = R.id.contentPanel;
            // This view, together with the third, fourth and sixth lookups, must exist, but none
            // of them is passed to the binding.
            View findViewByIdDeep2 = FileUtils.findViewByIdDeep(R.id.contentPanel, inflate);
            if (findViewByIdDeep2 != null) {
                i = 2131296743;
                View findViewByIdDeep3 = FileUtils.findViewByIdDeep(2131296743, inflate);
                if (findViewByIdDeep3 != null) {
                    i = 2131296750;
                    View findViewByIdDeep4 = FileUtils.findViewByIdDeep(2131296750, inflate);
                    if (findViewByIdDeep4 != null) {
                        i = 2131297064;
                        View findViewByIdDeep5 = FileUtils.findViewByIdDeep(2131297064, inflate);
                        if (findViewByIdDeep5 != null) {
                            i = 2131297090;
                            View findViewByIdDeep6 = FileUtils.findViewByIdDeep(2131297090, inflate);
                            if (findViewByIdDeep6 != null) {
                                i = 2131297149;
                                View findViewByIdDeep7 = FileUtils.findViewByIdDeep(2131297149, inflate);
                                if (findViewByIdDeep7 != null) {
                                    i = 2131297352;
                                    View findViewByIdDeep8 = FileUtils.findViewByIdDeep(2131297352, inflate);
                                    if (findViewByIdDeep8 != null) {
                                        i = 2131297353;
                                        View findViewByIdDeep9 = FileUtils.findViewByIdDeep(2131297353, inflate);
                                        if (findViewByIdDeep9 != null) {
                                            i = 2131297358;
                                            View findViewByIdDeep10 = FileUtils.findViewByIdDeep(2131297358, inflate);
                                            if (findViewByIdDeep10 != null) {
                                                LinearLayout linearLayout = (LinearLayout) inflate;
                                                // The binding takes the root plus the button,
                                                // spinner, toolbar and three wheels. Each cast fixes
                                                // the widget type expected for that ID, and a
                                                // mismatch throws ClassCastException here.
                                                this.binding = new SilenceDetectionBinding(linearLayout,
                                                        (Button) findViewByIdDeep,
                                                        (CustomSpinner) findViewByIdDeep5,
                                                        (Toolbar) findViewByIdDeep7,
                                                        (WheelView) findViewByIdDeep8,
                                                        (WheelView) findViewByIdDeep9,
                                                        (WheelView) findViewByIdDeep10);

                                                Toolbar toolbar = (Toolbar) findViewByIdDeep7;
                                                toolbar.setTitle(2131887078);

                                                // Every read goes through requireArguments(), so the
                                                // fragment must have an arguments bundle; a missing
                                                // key only falls back to its default. Noise
                                                // tolerance is an int that defaults to -60.
                                                int i2 = requireArguments().getInt("PREF_KEY_SILENCE_DETECTION_NOISE_TOLERANCE", -60);
                                                SilenceDetectionBinding silenceDetectionBinding = this.binding;
                                                if (silenceDetectionBinding != null) {
                                                    WheelView wheelView = (WheelView) silenceDetectionBinding.noiseToleranceWheel;
                                                    Context context = getContext();
                                                    // The adapter is given 0 and 100, a format string
                                                    // that prints a leading minus sign, and 1 as its
                                                    // last number.
                                                    wheelView.setViewAdapter(new WheelNumberAdapter(context, 0, 100, "-%.0f", 1));

                                                    // The stored value is negated to get the item, so
                                                    // the default -60 selects item 60; a positive stored
                                                    // value would give a negative index.
                                                    SilenceDetectionBinding silenceDetectionBinding2 = this.binding;
                                                    if (silenceDetectionBinding2 != null) {
                                                        ((WheelView) silenceDetectionBinding2.noiseToleranceWheel).setCurrentItem(-i2);
                                                        // Minimum duration is a float that defaults to 3.0
                                                        // when the key is absent.
                                                        float f = requireArguments().getFloat("PREF_KEY_SILENCE_DETECTION_MINIMUM_DURATION", 3.0f);

                                                        SilenceDetectionBinding silenceDetectionBinding3 = this.binding;
                                                        if (silenceDetectionBinding3 != null) {
                                                            WheelView wheelView2 = (WheelView) silenceDetectionBinding3.minimumDurationWheel;
                                                            Context context2 = getContext();
                                                            // Uses offset 2 and scale 10, the same two numbers
                                                            // used to compute the selected item just below.
                                                            wheelView2.setViewAdapter(new WheelNumberAdapter(context2, this.offset, 100, "%.1f", this.scale));

                                                            SilenceDetectionBinding silenceDetectionBinding4 = this.binding;
                                                            // The item is (int)(f * 10) - 2, so 3.0 gives 30 - 2
                                                            // = 28. The cast truncates, so 2.57 gives 25 - 2 =
                                                            // 23.
                                                            if (silenceDetectionBinding4 != null) {
                                                                ((WheelView) silenceDetectionBinding4.minimumDurationWheel).setCurrentItem((int) (f * this.scale) - this.offset);
                                                                // Start offset is a float that defaults to 0.0 when
                                                                // the key is absent.
                                                                float f2 = requireArguments().getFloat("PREF_KEY_SILENCE_DETECTION_SILENT_START_OFFSET", 0.0f);

                                                                SilenceDetectionBinding silenceDetectionBinding5 = this.binding;
                                                                if (silenceDetectionBinding5 != null) {
                                                                    WheelView wheelView3 = (WheelView) silenceDetectionBinding5.startOffsetWheel;
                                                                    Context context3 = getContext();
                                                                    // Receives -100 and 100, a two-decimal format
                                                                    // string, and 100 as the multiplier.
                                                                    wheelView3.setViewAdapter(new WheelNumberAdapter(context3, this.minValue, -this.minValue, "%.2f", this.maxValue));

                                                                    // Because minValue is -100, the item is (int)(f2 *
                                                                    // 100) + 100: 0.0 gives 100, -0.5 gives 50 and 0.25
                                                                    // gives 125.
                                                                    SilenceDetectionBinding silenceDetectionBinding6 = this.binding;
                                                                    if (silenceDetectionBinding6 != null) {
                                                                        ((WheelView) silenceDetectionBinding6.startOffsetWheel).setCurrentItem((int) (f2 * this.maxValue) - this.minValue);
                                                                        SilenceDetectionBinding silenceDetectionBinding7 = this.binding;
                                                                        if (silenceDetectionBinding7 != null) {
                                                                            Button button = (Button) silenceDetectionBinding7.button;
                                                                            // Hands this fragment to MultiActionClickListener
                                                                            // with 6 as its first argument, the same pattern
                                                                            // ActionClickListener2 follows below with 7.
                                                                            button.setOnClickListener(new MultiActionClickListener(6, this));

                                                                            // Builds the spinner entries from a string-array
                                                                            // resource, using the given item layout for each
                                                                            // row.
                                                                            ArrayAdapter createFromResource = ArrayAdapter.createFromResource(requireContext(), 2130903050, 2131493097);
                                                                            // Dereferences the adapter, so a null result fails
                                                                            // here with a NullPointerException.
                                                                            createFromResource.getClass();

                                                                            SilenceDetectionBinding silenceDetectionBinding8 = this.binding;
                                                                            if (silenceDetectionBinding8 != null) {
                                                                                CustomSpinner customSpinner = (CustomSpinner) silenceDetectionBinding8.modeSpinner;
                                                                                customSpinner.setAdapter(createFromResource);

                                                                                // Mode is used directly as the spinner position, and
                                                                                // the default 0 selects the first entry.
                                                                                int i3 = requireArguments().getInt("PREF_KEY_SILENCE_DETECTION_MODE", 0);

                                                                                SilenceDetectionBinding silenceDetectionBinding9 = this.binding;
                                                                                // Selection is set after setAdapter, so the position
                                                                                // refers to the entries loaded above.
                                                                                if (silenceDetectionBinding9 != null) {
                                                                                    ((CustomSpinner) silenceDetectionBinding9.modeSpinner).setSelection(i3);

                                                                                    FragmentActivity requireActivity = requireActivity();
                                                                                    // requireActivity() throws IllegalStateException if
                                                                                    // the fragment is not attached to an activity.
                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity);

                                                                                    SilenceDetectionBinding silenceDetectionBinding10 = this.binding;
                                                                                    if (silenceDetectionBinding10 != null) {
                                                                                        // The inflated root becomes the dialog's entire
                                                                                        // content view.
                                                                                        builder.setView((LinearLayout) silenceDetectionBinding10.root);
                                                                                        // The positive button is handled by
                                                                                        // ActionClickListener2 with kind 7. The negative
                                                                                        // button has no listener, so it only closes the
                                                                                        // dialog.
                                                                                        builder.setPositiveButton(2131886774, new ActionClickListener2(7, this));
                                                                                        builder.setNegativeButton(2131886094, null);
                                                                                        // requireNonNull turns an unexpected null from
                                                                                        // create() into an immediate NullPointerException,
                                                                                        // and the result becomes the fragment's dialog.
                                                                                        Object requireNonNull = Objects.requireNonNull(builder.create());
                                                                                        ((AlertDialog) requireNonNull).getClass();
                                                                                        return (Dialog) requireNonNull;
                                                                                    } else {
                                                                                        // Each else branch reports the binding as
                                                                                        // uninitialized through
                                                                                        // ColorMath.throwUninitialized. The throw null that
                                                                                        // follows ensures the method still ends in an
                                                                                        // exception if that call returns.
                                                                                        ColorMath.throwUninitialized("binding");
                                                                                        throw null;
                                                                                    }
                                                                                } else {
                                                                                    ColorMath.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                            } else {
                                                                                ColorMath.throwUninitialized("binding");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            ColorMath.throwUninitialized("binding");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        ColorMath.throwUninitialized("binding");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    ColorMath.throwUninitialized("binding");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                ColorMath.throwUninitialized("binding");
                                                                throw null;
                                                            }
                                                        } else {
                                                            ColorMath.throwUninitialized("binding");
                                                            throw null;
                                                        }
                                                    } else {
                                                        ColorMath.throwUninitialized("binding");
                                                        throw null;
                                                    }
                                                } else {
                                                    ColorMath.throwUninitialized("binding");
                                                    throw null;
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

        // Reached only when a lookup returned null. getResourceName(i) turns the ID last stored in
        // i into a resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Dismissal lets DialogFragment do its own work first, then notifies the activity-scoped view
     * model.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Dereferences the interface, so a null argument throws a NullPointerException before any
        // dismissal work runs.
        dialogInterface.getClass();
        super.onDismiss(dialogInterface);
        // A ViewModelProvider keyed on the activity returns the SettingsViewModel instance shared
        // across that activity, and post() passes the activity to its dialogDismissed field.
        // requireActivity() throws IllegalStateException if the fragment has already been
        // detached.
        new ViewModelProvider(requireActivity()).get(SettingsViewModel.class).dialogDismissed.post(requireActivity());
    }
}
