/*
 * Saves the loop speed-up dialog's settings when its button is clicked. It reads the initial,
 * offset and threshold wheels and the checkbox from the activity UI state. Each value is stored as
 * text in the toggle button's extras. It then presses the button and runs the button's callback if
 * one is set.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

import jp.ne.telriro.ccice.evdafen.ui.SingleWheelNumberInputView;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleLoopSpeedupButton;

public final class LoopSpeedupDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    public final ToggleLoopSpeedupButton button;
    public final ActivityUiState state;
    public final boolean startAfterSave;

    @Override
    public final void onClick (DialogInterface dialoginterface, int i)
    {
        i = ((SingleWheelNumberInputView)state.settings.initialWheel).getCurrentSelectionValue();
        // Values are stored as strings, for example wheel value 3 as "3" and a checked box as
        // "true"; the key INCREMTNTAL is used exactly as spelled.
        button.extras.put("INITIAL", (new StringBuilder()).append("").append(i).toString());
        i = ((SingleWheelNumberInputView)state.settings.offsetWheel).getCurrentSelectionValue();
        button.extras.put("INCREMTNTAL", (new StringBuilder()).append("").append(i).toString());
        boolean flag = ((CheckBox)state.settings.checkBox).isChecked();
        button.extras.put("USE_INITIAL", (new StringBuilder()).append("").append(flag).toString());
        int j = ((SingleWheelNumberInputView)state.settings.thresholdWheel).getCurrentSelectionValue();
        button.extras.put("LOOP_COUNT_TH", (new StringBuilder()).append("").append(j).toString());
        // All four extras are written before onPress, so the press sees the new settings.
        button.onPress();
        // When startAfterSave is set and the button reports that it is not available, the press is
        // released again straight away.
        if (startAfterSave && !button.isAvailable())
        {
            button.onRelease();
        }
        Runnable callback = button.callback;
        if (callback != null)
        {
            callback.run ();
        }
    }

    public LoopSpeedupDialogListener(ToggleLoopSpeedupButton toggleloopspeedupbutton, ActivityUiState activityuistate, boolean flag)
    {
        button = toggleloopspeedupbutton;
        state = activityuistate;
        startAfterSave = flag;
    }
}
