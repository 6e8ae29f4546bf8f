/*
 * Links a date text field to a SingleDateSelector: the superclass calls a() when the typed text is
 * incomplete and b() with a parsed date or null, and both update the selector before notifying the
 * selection listener.
 */
package unnamed;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.OnSelectionChangedListener;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public final class SingleDateValidator extends com.google.android.material.datepicker.f {
    public final SingleDateSelector selector;
    public final OnSelectionChangedListener listener;
    public final TextInputLayout errorLayout;

    public SingleDateValidator(SingleDateSelector dateSelector, String invalidDateString, SimpleDateFormat dateFormat, TextInputLayout dateTextLayout, CalendarConstraints calendarConstraints, OnSelectionChangedListener onSelectionChangedListener, TextInputLayout textInputLayout) {
        super(invalidDateString, dateFormat, dateTextLayout, calendarConstraints);
        this.selector = dateSelector;
        this.listener = onSelectionChangedListener;
        this.errorLayout = textInputLayout;
    }

    @Override
    public final void a() {
        // Copies the layout's current error text into the selector, then reports the selection as
        // incomplete.
        this.selector.error = this.errorLayout.getError();
        this.listener.onIncompleteSelectionChanged();
    }

    @Override
    public final void b(Long selection) {
        // A null date clears the selection instead of selecting one.
        if (selection != null) {
            this.selector.select(selection);
        } else {
            this.selector.clearSelection();
        }

        // The error is cleared in both branches before the listener receives the selector's
        // current selection, so it sees the updated value.
        this.selector.error = null;
        this.listener.onSelectionChanged(this.selector.getSelection());
    }
}
