/*
 * Builds a pitch picker from the pitch_change_view layout: a wheel, a seek bar used in non-compact
 * views, six preset buttons, two reset buttons and a default-pitch check box. The scale, minValue
 * and maxValue fields fix the unit. It is either semitones (scale 1, −12..12) or hundredths of a
 * semitone (scale 100, −1200..1200), chosen from the frequency preference in initWheel. Wheel
 * indexes and seek-bar progress are both value × scale − minValue. setPitch sends pitch changes to
 * the shared PlaybackController and, when asked, saves them as the song's default.
 */
package jp.ne.telriro.ccice.evdafen;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import kankan.wheel.widget.WheelView;

import unnamed.AdsGate;
import unnamed.AppContext;
import unnamed.AudioFileStore;
import unnamed.BaseWheelTextAdapter;
import unnamed.CentCheckedChangeListener;
import unnamed.ClickHandler;
import unnamed.FileUtils;
import unnamed.PitchResetClickListener;
import unnamed.PlayerCheckedChangeListener;
import unnamed.Prefs;
import unnamed.PresetClickListener;
import unnamed.PresetLongClickListener;
import unnamed.SeekBarChangeHandler;
import unnamed.SongEntry;
import unnamed.WheelChangedHandler;
import unnamed.WheelNumberAdapter;
import unnamed.WheelScrollListener;

public final class PitchPickerView extends LinearLayout {
    /**
     * Multiplier from semitones to wheel and seek-bar units: 1 for semitones, 100 in the mode
     * chosen by initWheel. updateButtons shows whole numbers only when it is 1.
     */
    public float scale = 1;
    /**
     * Upper end of the wheel range in scaled units, set by initWheel to 12 or 1200.
     */
    public int maxValue;
    public final Activity activity;
    public final boolean showDefault;
    public final boolean isCompact;
    public final boolean largeText;
    public final boolean constructed;
    /**
     * Song settings from the controller's playbackRecorder; when null, the default check box is
     * left unwired.
     */
    public AudioFileStore settings;
    public boolean initialized;
    /**
     * Lower end of the wheel range; subtracting it turns a scaled value into a wheel index or
     * seek-bar progress, for example 0 − (−12) = 12.
     */
    public int minValue = -12;
    public final View rootView;
    /**
     * Six preset buttons; the count also sets how many preset values exist and that the upper half
     * starts at index 3.
     */
    public final int[] buttonIds;

    /**
     * Gives the anonymous preset list access to the private getActivity.
     */
    public static Activity activityOf(PitchPickerView p) {
        return p.getActivity();
    }

    public PitchPickerView(Activity activity, boolean showDefault, boolean isCompact, boolean largeText) {
        super(activity);
        // buttonIds must be assigned before pitchValues, since the list's size() reads it while
        // being copied.
        this.buttonIds = new int[]{
                R.id.buttonPitch0, R.id.buttonPitch1, R.id.buttonPitch2,
                R.id.buttonPitch3, R.id.buttonPitch4, R.id.buttonPitch5
        };
        // ArrayList copies the view's elements here, so each get runs once now, with scale 1 and
        // minValue −12 from the field initializers. Later scale or pitch changes do not alter
        // these values.
        this.pitchValues = new ArrayList<Float>( new AbstractList<Float>() {
            @Override
            public int size() {
                return PitchPickerView.this.buttonIds.length;
            }

            @Override
            public final Float get(int i) {
                // Values are centred on the current pitch with base = pitch − 3, so at pitch 0
                // indexes 0..5 give −3, −2, −1, 0, 1, 2 before the floor checks.
                float f = PlaybackController.getInstance(PitchPickerView.activityOf(PitchPickerView.this)).pitch - PitchPickerView.this.buttonIds.length / 2;
                f = scale * (f + i);
                // Each loop raises f by the smallest whole n that lifts it above a floor built
                // from minValue. With scale 1 the upper half needs f > 2 + minValue (−10) and the
                // lower half needs f − 1 > minValue (−12); values already above their floor stay
                // as they are.
                if (i >= PitchPickerView.this.buttonIds.length / 2) {
                    for (float n = 0; ; ++n) {
                        if ((scale * (f + 1 + n) - 1) * scale > (PitchPickerView.this.buttonIds.length - 1) / 2 + minValue) {
                            f = (f + n);
                            break;
                        }
                    }
                } else {
                    for (float n = 0; ; ++n) {
                        if ((scale * (f + n) - 1) * scale > (0) / 2 + minValue) {
                            f = (f + n);
                            break;
                        }
                    }
                }
                return (float) f;
            }
        });
        this.showDefault = showDefault;
        this.isCompact = isCompact;
        this.largeText = largeText;
        this.activity = activity;
        PlaybackController c = PlaybackController.getInstance(this.getActivity());
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        final LayoutInflater inflater = (LayoutInflater) this.activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.pitch_change_view, null, false);
        final CheckBox checkBoxDefault = (CheckBox) rootView.findViewById(R.id.checkboxDefault);
        this.settings = c.playbackRecorder;

        // The default check box is ticked when the song payload holds a valid pitch, and hidden
        // when showDefault is false.
        if (this.settings != null) {
            if (((SongEntry) this.settings.payload) != null &&
                    ((SongEntry) this.settings.payload).pitchValid) {
                checkBoxDefault.setChecked(true);
            }

            checkBoxDefault.setOnCheckedChangeListener(
                    new PlayerCheckedChangeListener(this, c, 0));

            if (!this.showDefault) {
                checkBoxDefault.setVisibility(View.GONE);
            }
        }




        final WheelView wheel = (WheelView) rootView.findViewById(R.id.pitchchangeWheel);

        final SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.pitchchangeSeek);
        if(!isCompact) {
            // 2400 is the width of the hundredths range, −1200..1200, shifted to start at 0.
            seekBar.setMax(2400);

            seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(2, this, wheel));

            final TextView unitText = (TextView) rootView.findViewById(R.id.textviewCent);
            final TextView centText = (TextView)rootView.findViewById(R.id.textCent);
            final CentCheckedChangeListener l = new CentCheckedChangeListener(this, pref, seekBar, centText, unitText, wheel, 0);
            final CheckBox centCheckbox = (CheckBox)rootView.findViewById(R.id.checkboxCent);
            centCheckbox.setOnCheckedChangeListener(l);
            // setChecked(false) on a box that is already unchecked fires no listener, so the
            // listener is called directly to apply the semitone state.
            if(pref.getBoolean(this.getActivity().getString(R.string.pref_key_pitch_picker_frequency_enabled), false)) {
                centCheckbox.setChecked(true);
            } else {
                centCheckbox.setChecked(false);
                l.onCheckedChanged(centCheckbox, false);
            }
        }

        // The wheel is set up before its listeners are added, so the initial positioning in
        // initWheel reaches none of them.
        initWheel();
        wheel.addChangingListener(new WheelChangedHandler(this, seekBar, 0));
        final WheelScrollListener wheelScrollListener = new WheelScrollListener(this);
        wheel.addScrollingListener(wheelScrollListener);

        this.updateButtons();
        ((Button) rootView.findViewById(R.id.pitchchangeReset)).setOnClickListener(new PitchResetClickListener(this, c, wheel, 0));
        ((Button) rootView.findViewById(R.id.pitchchangeReset1)).setOnClickListener(new PitchResetClickListener(this, c, wheel, 1));
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        this.addView(rootView);

        if(!isCompact) {
            (rootView.findViewById(R.id.pitch_set_all_text)).setVisibility(View.GONE);
        } else {
            final ViewGroup layout = (ViewGroup) rootView.findViewById(R.id.linearOperationArea);
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            params.topMargin = 0;
            layout.setLayoutParams(params);
        }
        constructed = true;
    }

    private Activity getActivity() {
        return this.activity;
    }

    /**
     * Rewrites each preset button's label from pitchValues and gives it fresh click and long-click
     * handlers bound to its index.
     */
    public final void updateButtons() {
        View root = this.rootView;
        WheelView w = (WheelView) root.findViewById(R.id.pitchchangeWheel);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        for (int i = 0; i < buttonIds.length; i++) {
            View button = root.findViewById(buttonIds[i]);
            boolean halfSteps = (this.scale == 1);
            // The label format follows the current scale, while the values in pitchValues stay
            // those computed in the constructor.
            String form = PitchPickerView.formatPitch(pitchValues.get(i), halfSteps, FileUtils.isRtlLocale());
            ((Button) button).setAllCaps(false);
            ((Button) button).setText(form);
            button.setOnClickListener(new PresetClickListener(this, i, w));
            button.setOnLongClickListener(new PresetLongClickListener(this, i, pref, (Button) button));
        }
    }

    /**
     * Formats a pitch as sign plus magnitude, as a whole number when halfSteps is set and with two
     * decimals otherwise. For example, −1.5 gives "-1.50", or "1.50-" for right-to-left, and 0
     * gives "±0".
     */
    public static String formatPitch(float p, boolean halfSteps, boolean rtl) {
        String decimalStyle;
        if (halfSteps) {
            decimalStyle = "%.0f";
        } else {
            decimalStyle = "%1.2f";
        }
        String valueStr;
        if (p < 0) {
            valueStr = String.format(decimalStyle, -p);
        } else {
            valueStr = String.format(decimalStyle, p);
        }
        String label;
        if (p < 0) {
            label = "-";
        } else if (0 == p) {
            label = "±";
        } else {
            label = "+";
        }

        if (rtl) {
            return valueStr + label;
        } else {
            return label + valueStr;
        }
    }

    /**
     * The left ad layout is removed only for ad-free users. The activity must be an
     * EvdafenPlayerMainActivity.
     */
    public final void detach() {
        if(AdsGate.isPurchased()) {
            View root = this.rootView;
            if (root != null) {
                View left = root.findViewById(R.id.leftAdLayout);
                if (left != null) {
                    RelativeLayout relative = (RelativeLayout) left;
                    ViewGroup parentViewGroup = (ViewGroup) relative.getParent();
                    parentViewGroup.removeView(relative);
                }
            }
        }

        ArrayList listeners = ((EvdafenPlayerMainActivity) this.getActivity()).listeners;
        // Removal stops right after the match, because going on with a for-each over the list
        // after remove could throw ConcurrentModificationException.
        for (Object item : listeners) {
            PitchPickerView l = (PitchPickerView) item;
            if (l == this) {
                listeners.remove(l);
                break;
            }
        }
    }

    /**
     * Always applies the pitch to the shared PlaybackController. It also saves the pitch as the
     * song's default_pitch when setAsDefault and showDefault are both true, which needs settings
     * to be non-null.
     */
    public final void setPitch(float p, boolean setAsDefault) {
        PlaybackController.getInstance(activity).setPitch(p);

        if (setAsDefault && this.showDefault) {
            AudioFileStore recorder = this.settings;

            recorder.getClass();
            ContentValues v = new ContentValues();
            v.put("default_pitch", Float.valueOf(p));
            recorder.saveSongInfo(v);

            this.settings.relinkMovedFile();
        }
    }

    /**
     * Maps a pitch in semitones to a wheel index. In the hundredths mode 0.37 becomes round(37) +
     * 1200 = 1237, and in semitone mode 2.4 becomes 2 + 12 = 14.
     */
    public final void scrollWheelTo( WheelView wheel, float p) {
        boolean cent = Prefs.getBooleanByRes(R.string.pref_key_pitch_picker_frequency_enabled, false);
        final float scale = this.scale;
        if(cent) {
            wheel.setCurrentItem(Math.round(p * scale) - minValue);
        } else {
            wheel.setCurrentItem((int) (scale * Math.round(p)) - minValue);
        }
    }

    public final ArrayList<Float> pitchValues;
    /**
     * Chooses the unit from the frequency preference, sets minValue, maxValue and scale, and
     * installs the matching number adapter. It then sets the seek bar's progress, or in compact
     * mode shows the expand button, and finally scrolls the wheel to the current pitch.
     */
    public final void initWheel() {
        if(initialized) {
            return;
        }
        settings = PlaybackController.getInstance(AppContext.context).playbackRecorder;
        View root = this.rootView;
        WheelView wheel = (WheelView) root.findViewById(R.id.pitchchangeWheel);

        SeekBar seekBar = (SeekBar) root.findViewById(R.id.pitchchangeSeek);
        float pitch = PlaybackController.getInstance(getActivity()).pitch;
        BaseWheelTextAdapter adapter;
        if (Prefs.getBooleanByRes(R.string.pref_key_pitch_picker_frequency_enabled, false)) {
            minValue = -1200;
            maxValue = 1200;
            scale = 100.0f;
            adapter = new WheelNumberAdapter(this.getActivity(), minValue, maxValue, "%1.2f", (int) scale);
        } else {
            minValue = -12;
            maxValue = 12;
            scale = 1;
            adapter = new WheelNumberAdapter(this.getActivity(), minValue, maxValue, "%.0f", (int) scale);
        }
        if (largeText)
        adapter.textSize = 18;

        wheel.setViewAdapter(adapter);
        if(!isCompact) {
            // Progress is scale × pitch − minValue, so pitch 1.5 in the hundredths mode gives 150
            // + 1200 = 1350 of the 2400 maximum.
            seekBar.setProgress((int)(scale * pitch - minValue));
        } else {
            // Compact views set the wheel's top margin to 0 and show pitchExpand instead of
            // positioning the seek bar.
            ViewGroup.MarginLayoutParams wheelLayoutParams =
                    (ViewGroup.MarginLayoutParams) wheel.getLayoutParams();
            wheelLayoutParams.topMargin = 0;

            root.findViewById(R.id.pitchExpand).setVisibility(View.VISIBLE);
            root.findViewById(R.id.pitchExpand).setOnClickListener(
                    new ClickHandler(12, this));
        }
        scrollWheelTo(wheel, pitch);
    }
}
