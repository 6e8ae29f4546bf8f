/*
 * Opens an AppCompatSpinner's drop-down when clicked. performClick shows the spinner's mPopup with
 * the spinner's text direction and alignment only if its internal popup is not already showing,
 * and returns true either way. getDropDown returns the SpinnerPopupWindow passed to the
 * constructor.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatSpinner;

public final class SpinnerDropDownHelper extends BaseSpinnerHelper {
    public final AppCompatSpinner spinner;
    public final SpinnerPopupWindow listener;

    public SpinnerDropDownHelper(AppCompatSpinner spinner, final AppCompatSpinner appCompatSpinner, SpinnerPopupWindow listPopupWindow) {
        super(appCompatSpinner);
        this.spinner = spinner;
        this.listener = listPopupWindow;
    }

    @Override
    public final DialogController getDropDown() {
        return listener;
    }

    @Override
    public final boolean performClick() {
        AppCompatSpinner appCompatSpinner = this.spinner;

        if (!appCompatSpinner.getInternalPopup().isShowing()) {
            appCompatSpinner.mPopup.show(appCompatSpinner.getTextDirection(), appCompatSpinner.getTextAlignment());
        }

        return true;
    }
}
