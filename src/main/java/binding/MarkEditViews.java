package binding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import kankan.wheel.widget.WheelView;

/**
 * The views of the mark edit dialog's layout (R.layout.mark_edit_dialog), in its binding's
 * argument order; the dialog finds the others by id and keeps only the root and the two mark
 * buttons from here.
 */
public final class MarkEditViews {
    public final LinearLayout root;
    public final ImageButton markActionButton;
    public final ImageButton markSecondaryButton;

    public MarkEditViews(LinearLayout root, Button cancel, Button seekbutton, Button se, Button ok,
            Button next, Button prev, CheckBox checkBoxMultiLineTag, LinearLayout contentPanel,
            EditText tag, WheelView hours, ImageButton markActionButton,
            ImageButton markSecondaryButton, LinearLayout hoursColumn, LinearLayout minutesColumn,
            LinearLayout secondsColumn, LinearLayout tenthsColumn, LinearLayout wheelRow,
            WheelView minutes, WheelView tenths, WheelView seconds, ScrollView scrollView,
            Switch stateCheckbox, Switch followingRangeCheckbox, Toolbar actionBar,
            TextView hoursLabel, TextView minutesLabel, TextView loopEndLabel,
            TextView secondsLabel) {
        this.root = root;
        this.markActionButton = markActionButton;
        this.markSecondaryButton = markSecondaryButton;
    }
}
