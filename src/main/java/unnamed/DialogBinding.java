package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import jp.ne.telriro.ccice.evdafen.ui.CustomSpinner;

import kankan.wheel.widget.WheelView;

/**
 * The views of the silence detection dialog (R.layout.dialog_silence_detection): a root, b reset
 * button, c "skip detected silences", d "hide buttons while detecting", e "only at silence end",
 * f "remove all marks first", g advanced options, h progress, i action spinner, j minimum length,
 * k noise tolerance, l end offset and m start offset wheels.
 */
public final class DialogBinding {
    public final LinearLayout a;
    public final Button b;
    public final CheckBox c;
    public final CheckBox d;
    public final CheckBox e;
    public final CheckBox f;
    public final View g;
    public final ProgressBar h;
    public final CustomSpinner i;
    public final WheelView j;
    public final WheelView k;
    public final WheelView l;
    public final WheelView m;

    public DialogBinding(LinearLayout root, Button resetButton, CheckBox skipSilences, CheckBox hideButtons,
            CheckBox onlyAtEnd, CheckBox removeAllMarks, View advancedOptions, ProgressBar progress,
            CustomSpinner actionSpinner, Toolbar toolbar, WheelView startOffsetWheel, WheelView endOffsetWheel,
            WheelView durationWheel, WheelView noiseToleranceWheel) {
        this.a = root;
        this.b = resetButton;
        this.c = skipSilences;
        this.d = hideButtons;
        this.e = onlyAtEnd;
        this.f = removeAllMarks;
        this.g = advancedOptions;
        this.h = progress;
        this.i = actionSpinner;
        this.j = durationWheel;
        this.k = noiseToleranceWheel;
        this.l = endOffsetWheel;
        this.m = startOffsetWheel;
    }
}
