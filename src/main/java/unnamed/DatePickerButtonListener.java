/*
 * One click listener class serves three MaterialDatePicker buttons, chosen by mode. Mode 0 passes
 * the current selection to every positive-button listener, then dismisses. Mode 1 passes the
 * clicked view to every negative-button listener, then dismisses. Any other mode refreshes the
 * confirm button, flips the header toggle, updates the toggle's description and restarts the
 * picker fragment.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Iterator;

public final class DatePickerButtonListener implements View.OnClickListener
{

    public final int mode;
    public final MaterialDatePicker picker;

    public DatePickerButtonListener(MaterialDatePicker materialdatepicker, int i)
    {
        mode = i;
        picker = materialdatepicker;
    }

    @Override
    public final void onClick(View view)
    {
        int i = mode;
        MaterialDatePicker materialdatepicker = picker;
        switch (i)
        {
        case 0:
        {
            // All listeners are notified before dismiss is called.
            Iterator iterator = materialdatepicker.onPositiveButtonClickListeners.iterator();
            while (iterator.hasNext())
            {
                ((MaterialPickerOnPositiveButtonClickListener)iterator.next()).onPositiveButtonClick(materialdatepicker.getSelection());
            }
            materialdatepicker.dismiss();
            return;
        }
        case 1:
        {
            Iterator iterator = materialdatepicker.onNegativeButtonClickListeners.iterator();
            while (iterator.hasNext())
            {
                ((android.view.View.OnClickListener)iterator.next()).onClick(view);
            }
            materialdatepicker.dismiss();
            return;
        }
        default:
            // The confirm button is enabled only when the selector reports a complete selection.
            materialdatepicker.confirmButton.setEnabled(materialdatepicker.getDateSelector().isSelectionComplete());
            materialdatepicker.headerToggleButton.toggle();
            // The description is updated after the toggle flips, so it reflects the new toggle
            // state.
            materialdatepicker.updateToggleContentDescription(materialdatepicker.headerToggleButton);
            materialdatepicker.startPickerFragment();
            return;
        }
    }
}
