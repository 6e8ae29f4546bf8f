/*
 * Builds a playback-speed panel from an inflated layout and keeps its speed wheel, seek bar and
 * PlaybackController in step. A speed is held as hundredths: a wheel item or seek position is
 * speed*100 minus speedOffset, while the controller holds speedRatio, the inverse of the speed.
 * The constructor checks every required view and then calls setupViews. Only when showSuffix is
 * false does it add the loop-end wheels, six preset speed buttons and two step buttons, seeded
 * from preferences. updateControlsVisibility can run again later to switch the loop rows.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import kankan.wheel.widget.WheelView;

public final class SpeedControlView extends LinearLayout
{
    /**
     * Holder of the views bound in the constructor, read by setupViews and
     * updateControlsVisibility.
     */
    public final SpeedViewHolder views;
    public final RelativeLayout root;
    public final Activity activity;

    /**
     * When false, the persist check box is hidden and applySpeed never saves the speed.
     */
    public final boolean persistSpeed;
    /**
     * Selects the compact form: no header or wheel top margin, an x after wheel values, a visible
     * reset button, and none of the loop or preset controls.
     */
    public final boolean showSuffix;
    /**
     * When true, the speed wheel text is sized 18.
     */
    public final boolean compactWheel;

    public SpeedControlView(
        Activity activity_,
        boolean persistSpeed_,
        boolean showSuffix_,
        boolean compactWheel_)
    {
        super(activity_);

        persistSpeed = persistSpeed_;
        showSuffix = showSuffix_;
        compactWheel = compactWheel_;

        activity = activity_;

        // activityOf works here because activity was assigned just above.
        LayoutInflater layoutInflater =
            (LayoutInflater)activityOf(this).getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the root is attached to this view by addView at the end of the
        // constructor.
        View roo = layoutInflater.inflate(2131493094, null, false);

        // Every view of the layout is required; the first missing one is reported by its resource name.
        int[] requiredButtonIds = {
            2131296438,
            2131296439,
            2131296440,
            2131296441,
            2131296442,
            2131296443,
            2131296444,
            2131296445
        };
        // The buttons are not kept. The loop only makes requireView throw if one is missing, so
        // the later findViewById lookups on these IDs find a Button.
        for(int requiredButtonId : requiredButtonIds)
        {
            Button requiredButton = (Button)requireView(roo, requiredButtonId);
        }
        CheckBox boundChangeSpeedCheck = (CheckBox)requireView(roo, 2131296454);
        CheckBox boundPersistCheck = (CheckBox)requireView(roo, 2131296469);
        CheckBox boundLoopCheck = (CheckBox)requireView(roo, 2131296471);
        ConstraintLayout boundHeader = (ConstraintLayout)requireView(roo, 2131296487);
        ImageButton boundResetButton = (ImageButton)requireView(roo, 2131296724);
        LinearLayout boundButtonRow = (LinearLayout)requireView(roo, 2131296781);
        // The inflated root itself, not a child, becomes root.
        RelativeLayout boundRoot = (RelativeLayout)roo;
        SeekBar boundSeekBar = (SeekBar)requireView(roo, 2131297019);
        ScrollView boundScrollView = (ScrollView)requireView(roo, 2131297094);
        TextView boundExtraRow = (TextView)requireView(roo, 2131297228);
        TextView boundMinLabel = (TextView)requireView(roo, 2131297232);
        TextView boundMaxLabel = (TextView)requireView(roo, 2131297235);
        TextView boundHintA = (TextView)requireView(roo, 2131297253);
        TextView boundHintB = (TextView)requireView(roo, 2131297254);
        TextView boundHiddenRow = (TextView)requireView(roo, 2131297255);
        TextView boundLoopInfo = (TextView)requireView(roo, 2131297256);
        WheelView boundLoopCountWheel = (WheelView)requireView(roo, 2131297362);
        WheelView boundSpeedWheel = (WheelView)requireView(roo, 2131297359);
        WheelView boundFirstLoopWheel = (WheelView)requireView(roo, 2131297360);
        WheelView boundSpeedOffsetWheel = (WheelView)requireView(roo, 2131297361);

        views = new SpeedViewHolder(boundRoot, boundChangeSpeedCheck, boundPersistCheck, boundLoopCheck,
            boundHeader, boundResetButton, boundSeekBar, boundScrollView, boundExtraRow,
            boundMinLabel, boundMaxLabel, boundHintA, boundHintB, boundHiddenRow,
            boundLoopInfo, boundLoopCountWheel, boundSpeedWheel, boundFirstLoopWheel, boundSpeedOffsetWheel);
        root = boundRoot;

        // Runs before loopCheckListener is created below, so during construction setupViews
        // attaches a null listener to the loop check and the real one is set afterwards.
        setupViews();

        RelativeLayout root = this.root;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        WheelView wheel = this.views.speedWheel;
        SeekBar seekBar = this.views.seekBar;
        TextView minLabel = this.views.minLabel;
        TextView maxLabel = this.views.maxLabel;
        if(showSuffix)
        {
            ConstraintLayout header = this.views.header;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)header.getLayoutParams();
            params.topMargin = 0;
            header.setLayoutParams(params);
        }
        wheel.addChangingListener(
            new WheelChangedHandler(this, seekBar, 1));
        if(!showSuffix) {
            CompoundButton loopCheck = views.loopCheck;
            // Stored in the field that setupViews reattaches after its own setChecked calls.
            loopCheckListener = new RangeToggleListener(
                this, sharedPref, seekBar, maxLabel, minLabel, wheel, 1
            );
            loopCheck.setOnCheckedChangeListener(loopCheckListener);

            {
                WheelView wheelView3 = views.speedOffsetWheel;
                // Offsets run from -4.00 to 4.00 in hundredths. The item is offset*100 counted
                // from adapter.minValue, so with a minValue of -400 the default 0.02 is item 402.
                WheelNumberAdapter adapter = new WheelNumberAdapter(getActivity(), -400, 400, "%1.2f", 100);
                adapter.textSize = 14;
                wheelView3.setViewAdapter(adapter);
                wheelView3.addScrollingListener(
                    new WheelScrollListener(1));
                float speedOffset =
                    Prefs.getFloat2(
                        "PREF_KEY_SPEED_OFFSET_AT_LOOP_END", 0.02f);
                int index = (int) (speedOffset * 100 - adapter.minValue);
                wheelView3.setCurrentItem(index);
            }
            {
                WheelView wheelView4 = views.firstLoopWheel;
                WheelNumberAdapter adapter = new WheelNumberAdapter(getActivity(), 25, 400, "%1.2f", 100);
                adapter.textSize = 14;
                wheelView4.setViewAdapter(adapter);
                float speedOffset =
                    Prefs.getFloat2(
                        "PREF_KEY_SPEED_IN_FIRST_LOOP", 1.0f);
                // Adds 0.5 before the cast, so a float just under a whole hundredth rounds up. The
                // default 1.0 gives 100.5 and, with a minValue of 25, item 75.
                int index = (int) (speedOffset * 100 + 0.5 - adapter.minValue);
                wheelView4.setCurrentItem(index);
                wheelView4.addScrollingListener(
                    new WheelScrollListener(2));
            }
            {
                WheelView wheelView5 = views.loopCountWheel;
                WheelNumberAdapter adapter = new WheelNumberAdapter(getActivity(), 1, 100, "%.0f", 1);
                adapter.textSize = 14;
                wheelView5.setViewAdapter(adapter);
                int count = Prefs.getIntByKey(1, "PREF_KEY_LOOP_COUNT_THRESHOLD_FOR_SPEED_UP");
                // Items count from the adapter's minValue, so a count equal to it is item 0.
                wheelView5.setCurrentItem(count - adapter.minValue);
                wheelView5.addScrollingListener(
                    new WheelScrollListener(3));
            }
            {
                CheckBox cb = views.changeSpeedCheck;
                boolean speedChangeOn =
                    Prefs.getBoolean2(
                        "PREF_KEY_CHANGE_SPEED_AT_LOOP_END", false);
                cb.setChecked(speedChangeOn);
                cb.setOnCheckedChangeListener(
                    new CheckedChangeHandler(
                        6, this));
            }
            // true skips the scroll post in updateControlsVisibility.
            updateControlsVisibility(true);
            ArrayList speedButtons = new ArrayList<>();
            // List index n pairs with btn_id[n] below. The click and long-click listeners receive
            // this same list object.
            speedButtons.add(sharedPref.getFloat("speed_button_0", 0.5f));
            speedButtons.add(sharedPref.getFloat("speed_button_1", 0.75f));
            speedButtons.add(sharedPref.getFloat("speed_button_2", 1.0f));
            speedButtons.add(sharedPref.getFloat("speed_button_3", 1.25f));
            speedButtons.add(sharedPref.getFloat("speed_button_4", 1.5f));
            speedButtons.add(sharedPref.getFloat("speed_button_5", 2.0f));
            // The first six of the required button IDs, already checked to exist.
            int[] btn_id = {
                2131296438,
                2131296439,
                2131296440,
                2131296441,
                2131296442,
                2131296443
            };

            for(int ui_nth_speed_button = 0; ui_nth_speed_button < 6; ui_nth_speed_button++)
            {
                // Label each preset button with its saved speed and attach its click handlers.
                final Button btn = (Button)root.findViewById(btn_id[ui_nth_speed_button]);

                int nth_speed_button = ui_nth_speed_button;
                float speed = (Float)speedButtons.get(nth_speed_button);
                // For example, 1.25 is shown as 1.25x; String.format uses the default locale, so
                // the decimal separator can differ.
                String btn_label = String.format("%1.2fx", speed);
                btn.setAllCaps(false);
                btn.setText(btn_label);
                btn.setOnClickListener(
                        new SpeedButtonClickListener(
                                this, speedButtons, nth_speed_button, wheel));
                btn.setOnLongClickListener(
                        new SpeedButtonLongClickListener(
                                this, speedButtons, nth_speed_button, sharedPref, btn));
            }

            // The last two required buttons both use SpeedStepClickListener and are told apart by
            // the final argument, 1 or 0.
            int ui_btn_id_normal_speed = 2131296444;
            Button btn = (Button)root.findViewById(ui_btn_id_normal_speed);
            btn.setOnClickListener(
                    new SpeedStepClickListener(this, seekBar, wheel, 1));

            int ui_btn_id_retain_speed = 2131296445;
            btn = (Button)root.findViewById(ui_btn_id_retain_speed);
            btn.setOnClickListener(
                    new SpeedStepClickListener(this, seekBar, wheel, 0));

            views.hiddenRow.setVisibility(View.GONE);
        }

        setGravity(17);
        addView(root);

    }

    /**
     * Finds the view with the given id under parent, or throws NullPointerException naming the
     * id's resource, so a layout missing a view fails at construction rather than on first use.
     */
    private static View requireView(View parent, int id)
    {
        View found = FileUtils.findChildViewById(id, parent);
        if(found == null)
        {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }
        return found;
    }

    /**
     * The speed that a speed ratio (PlaybackController.speedRatio, the inverse of the speed)
     * stands for, as shown: 0.5 gives "2.00x".
     */
    public static String formatInverseSpeed(double speedRatio)
    {
        return String.format("%1.2fx", 1.0 / speedRatio);
    }

    /**
     * Static access to the private getActivity, returning the Activity given to the constructor.
     */
    public static Activity activityOf(SpeedControlView view)
    {
        return view.getActivity();
    }

    private Activity getActivity()
    {
        return activity;
    }

    /**
     * Null until the constructor sets it, and stays null when showSuffix is true.
     */
    public RangeToggleListener loopCheckListener;

    /**
     * True only while setupViews sets the wheel position itself.
     */
    public boolean updatingWheel;

    /**
     * The controller's playbackRecorder as read by setupViews. It may be null, in which case
     * applySpeed saves nothing.
     */
    public AudioFileStore speedStorage;

    /**
     * Hundredths subtracted from speed*100 to get a wheel item or seek position: 25 for the 0.25
     * to 4.00 range and 50 for 0.50 to 2.00.
     */
    public int speedOffset;

    public static final int DEFAULT_OFFSET = 0;

    /**
     * Hands the controller the inverse of speed, so 2.0 becomes ratio 0.5. It writes speed as
     * default_speed only when storage exists, zeroOffset is true and persistSpeed is set.
     */
    public final void applySpeed(double speed, boolean zeroOffset)
    {
        PlaybackController pc =
            PlaybackController.getInstance(
                getActivity());
        pc.setPlaybackSpeed(1.0 / speed, true);

        if(speedStorage != null && zeroOffset && persistSpeed)
        {
            ContentValues values = new ContentValues();
            values.put("default_speed", speed);
            speedStorage.saveSongInfo(values);
        }
    }

    /**
     * Chooses which loop-related rows are shown. The loop-info row replaces the wheels when a loop
     * matches the predicate and speed change is checked. Otherwise the rows follow
     * loopController.tempoEnabled.
     */
    public final void updateControlsVisibility(boolean animate)
    {
        PlaybackController pc = PlaybackController.getInstance(
                getActivity());
        boolean loopInvisible;
        // Only EvdafenPlayerMainActivity is queried for loop buttons; any other activity counts as
        // having none.
        if (getActivity() instanceof EvdafenPlayerMainActivity)
        {
            EvdafenPlayerMainActivity evdafenPlayerMainActivity =
                    (EvdafenPlayerMainActivity)
                            getActivity();
            loopInvisible = evdafenPlayerMainActivity.getPlayerControlFragment().buttons.stream().anyMatch(new LoopPredicate(7));
        }
        else
        {
            loopInvisible = false;
        }
        SpeedViewHolder views_2 = views;
        CheckBox check;
        if(loopInvisible && (check =views_2.changeSpeedCheck).isChecked())
        {
            views_2.loopInfo.setVisibility(View.VISIBLE);
            // INVISIBLE keeps these rows' space, while loopCountWheel and extraRow, set to GONE,
            // give theirs up.
            views_2.speedOffsetWheel.setVisibility(View.INVISIBLE);
            views_2.firstLoopWheel.setVisibility(View.INVISIBLE);
            views_2.loopCountWheel.setVisibility(View.GONE);
            views_2.hintA.setVisibility(View.INVISIBLE);
            views_2.hintB.setVisibility(View.INVISIBLE);
            views_2.extraRow.setVisibility(View.GONE);
        }
        else
        {
            views_2.loopInfo.setVisibility(View.GONE);
            if(pc.loopController.tempoEnabled)
            {
                final ScrollView scrollView = views_2.scrollView;
                views_2.speedOffsetWheel.setVisibility(View.VISIBLE);
                views_2.firstLoopWheel.setVisibility(View.VISIBLE);
                views_2.loopCountWheel.setVisibility(View.VISIBLE);
                views_2.hintA.setVisibility(View.VISIBLE);
                views_2.hintB.setVisibility(View.VISIBLE);
                views_2.extraRow.setVisibility(View.VISIBLE);
                // Without animation, a MultiTaskRunnable for the scroll view is posted to root, so
                // it runs later on the UI thread, after the visibility changes above.
                if(!animate)
                {
                    MultiTaskRunnable wp = new MultiTaskRunnable(29, scrollView);
                    root.post(wp);
                }
            }
            else
            {
                views_2.speedOffsetWheel.setVisibility(View.GONE);
                views_2.firstLoopWheel.setVisibility(View.GONE);
                views_2.loopCountWheel.setVisibility(View.GONE);
                views_2.hintA.setVisibility(View.GONE);
                views_2.hintB.setVisibility(View.GONE);
                views_2.extraRow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires the seek bar, persist check, loop range switch and speed wheel, then moves the seek
     * bar and wheel to the controller's current speed. It needs views to be built already. It sets
     * speedOffset before computing positions from it.
     */
    public final void setupViews()
    {
        PlaybackController pc = PlaybackController.getInstance(
                getActivity());
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        RelativeLayout physicalViewHierarchy = root;
        WheelView wheel = (WheelView)physicalViewHierarchy.findViewById(2131297359);
        SeekBar seekBar = (SeekBar)physicalViewHierarchy.findViewById(2131297019);
        // Positions 0 to 375 cover 0.25 to 4.00 in hundredths; each branch below sets the max
        // again for its own range.
        int max = 400 - 25 + 1;
        seekBar.setMax(max - 1);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(3, this, wheel));
        {
            SpeedViewHolder views_15 = views;
            CheckBox persistCheck = views_15.persistCheck;
            AudioFileStore recorder = pc.playbackRecorder;
            speedStorage = recorder;
            // Without a recorder, the persist check gets no listener and its state is left
            // untouched.
            if(recorder != null)
            {
                SongEntry songInfo = (SongEntry)recorder.payload;
                if(songInfo != null && songInfo.speedValid)
                {
                    persistCheck.setChecked(true);
                }
                persistCheck.setOnCheckedChangeListener(new PlayerCheckedChangeListener(this, pc, 1));
            }
            if(!persistSpeed)
            {
                persistCheck.setVisibility(View.GONE);
            }
        }

        final CompoundButton loopSwitch = (CheckBox)physicalViewHierarchy.findViewById(2131296471);
        final TextView minText = (TextView)physicalViewHierarchy.findViewById(2131297235);
        final TextView maxText = (TextView)physicalViewHierarchy.findViewById(2131297232);
        // Cleared first so the setChecked calls below do not fire the loop listener; it is
        // attached again only when showSuffix is false.
        loopSwitch.setOnCheckedChangeListener(null);
        final String formatBase = showSuffix?"%1.2fx":"%1.2f";
        // The saved boolean, true by default, picks the wide range of 0.25 to 4.00. False picks
        // 0.50 to 2.00, which has 151 positions, 0 to 150.
        if (sharedPref.getBoolean(activity.getString(2131886891), true)) {
            this.speedOffset = 25;
            int max_1 = 400 - 25 + 1;
            seekBar.setMax(max_1 - 1);
            loopSwitch.setChecked(true);
            minText.setText(FileUtils.formatDecimal(0.25));
            maxText.setText(FileUtils.formatDecimal(4.0));

            BaseWheelTextAdapter adapter = new WheelNumberAdapter(getActivity(), 25, 400, formatBase, 100);
            if(compactWheel)
            {
                adapter.textSize = 18;
            }
            wheel.setViewAdapter(adapter);
        } else {
            this.speedOffset = 50;
            int max_2 = 200 - speedOffset + 1;
            seekBar.setMax(max_2 - 1);
            loopSwitch.setChecked(false);
            minText.setText(FileUtils.formatDecimal(0.5));
            maxText.setText(FileUtils.formatDecimal(2.0));

            BaseWheelTextAdapter adapter = new WheelNumberAdapter(getActivity(), 50, 200, formatBase, 100);
            if(compactWheel)
            {
                adapter.textSize = 18;
            }
            wheel.setViewAdapter(adapter);
        }
        if(!showSuffix) {
            loopSwitch.setOnCheckedChangeListener(loopCheckListener);
        }
        else
        {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)wheel.getLayoutParams();
            params.topMargin = 0;
            // Only the compact form shows the reset button.
            views.resetButton.setVisibility(View.VISIBLE);
            views.resetButton.setOnClickListener(
                    new ClickHandler(15, this));
        }
        {
            // The seek bar truncates, while the wheel rounds by adding 0.5. With speedOffset 25, a
            // speedRatio of 0.75 gives 133.33 and both land on 108, but 0.7 gives 142.857,
            // progress 117 and wheel item 118.
            int progress = (int)(100.0 / pc.speedRatio) - speedOffset;
            seekBar.setProgress(progress);
            updatingWheel = true;
            wheel.setCurrentItem((int)(100.0 / pc.speedRatio + 0.5) - speedOffset);
            updatingWheel = false;
        }
    }


    /**
     * Adds speedOffset back and divides by 100, so item 75 with offset 25 gives 1.0. The division
     * is done in float, so a value like 1.1 comes back as 1.100000023841858.
     */
    public double getCurrentWheelSpeed()
    {
        WheelView wheel = views.speedWheel;
        int item = wheel.getCurrentItem();
        item += speedOffset;
        double speed = item / 100.0f;
        return speed;
    }

    /**
     * speed is in hundredths, so 150 with speedOffset 50 selects item 100. The wheel is looked up
     * by id under this view, and nothing happens if it is not found.
     */
    public void setWheelSpeed(int speed)
    {
        WheelView wheelView = (WheelView)findViewById(2131297359);
        if(wheelView != null)
        {
            wheelView.setCurrentItem(speed - speedOffset);
        }
    }
}
