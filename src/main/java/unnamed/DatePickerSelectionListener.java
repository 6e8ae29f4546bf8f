package unnamed;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.OnSelectionChangedListener;

/**
 * A {@link OnSelectionChangedListener} that updates a confirm button, based on if a selection in a {@link
 * MaterialDatePicker} is complete.
 */
public final class DatePickerSelectionListener extends OnSelectionChangedListener {

  public final MaterialDatePicker picker;

  public DatePickerSelectionListener(MaterialDatePicker picker) {
    this.picker = picker;
  }

  /**
   * The header is redrawn on every change. Confirm is enabled only once the date selector reports
   * a complete selection.
   */
  @Override
  public void onSelectionChanged(Object selection) {
    picker.updateHeader(picker.getHeaderText());
    picker.confirmButton.setEnabled(picker.getDateSelector().isSelectionComplete());
  }

  @Override
  public void onIncompleteSelectionChanged() {
    picker.confirmButton.setEnabled(false);
  }
}
