package unnamed;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kankan.wheel.widget.WheelView;

/**
 * The views of the speed control layout that SpeedControlView uses.
 */
public final class SpeedViewHolder {
    public final RelativeLayout root;
    public final CheckBox changeSpeedCheck;
    public final CheckBox persistCheck;
    public final CheckBox loopCheck;
    public final ConstraintLayout header;
    public final ImageButton resetButton;
    public final SeekBar seekBar;
    public final ScrollView scrollView;
    public final TextView extraRow;
    public final TextView minLabel;
    public final TextView maxLabel;
    public final TextView hintA;
    public final TextView hintB;
    public final TextView hiddenRow;
    public final TextView loopInfo;
    public final WheelView loopCountWheel;
    public final WheelView speedWheel;
    public final WheelView firstLoopWheel;
    public final WheelView speedOffsetWheel;

    public SpeedViewHolder(RelativeLayout root, CheckBox changeSpeedCheck, CheckBox persistCheck, CheckBox loopCheck,
            ConstraintLayout header, ImageButton resetButton, SeekBar seekBar, ScrollView scrollView, TextView extraRow,
            TextView minLabel, TextView maxLabel, TextView hintA, TextView hintB, TextView hiddenRow,
            TextView loopInfo, WheelView loopCountWheel, WheelView speedWheel, WheelView firstLoopWheel, WheelView speedOffsetWheel) {
        this.root = root;
        this.changeSpeedCheck = changeSpeedCheck;
        this.persistCheck = persistCheck;
        this.loopCheck = loopCheck;
        this.header = header;
        this.resetButton = resetButton;
        this.seekBar = seekBar;
        this.scrollView = scrollView;
        this.extraRow = extraRow;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
        this.hintA = hintA;
        this.hintB = hintB;
        this.hiddenRow = hiddenRow;
        this.loopInfo = loopInfo;
        this.loopCountWheel = loopCountWheel;
        this.speedWheel = speedWheel;
        this.firstLoopWheel = firstLoopWheel;
        this.speedOffsetWheel = speedOffsetWheel;
    }
}
