/*
 * A click listener that reads the Integer tagged under selection_type on the clicked view and
 * passes it to method a of the picker.
 */
package unnamed;

import android.view.View;

import com.google.android.material.R;

public final class TimeSelectionClickListener implements View.OnClickListener {
    public final com.google.android.material.timepicker.g picker;

    public TimeSelectionClickListener(com.google.android.material.timepicker.g gVar) {
        this.picker = gVar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // If the view has no tag under that key, intValue is called on null and throws
        // NullPointerException.
        this.picker.a(((Integer) view.getTag(R.id.selection_type)).intValue());
    }
}
