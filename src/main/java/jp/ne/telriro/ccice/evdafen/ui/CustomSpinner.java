/*
 * A Spinner that tells a listener when it is tapped open and tracks whether its dropdown is
 * showing. performClick sets clickPending before opening. The flag is cleared when the window
 * regains focus, which happens once the popup is gone.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class CustomSpinner extends Spinner {
    /**
     * True from a tap until window focus returns. No close callback is fired; callers poll this
     * flag.
     */
    public boolean clickPending = false;
    public OnSpinnerEventsListener eventsListener;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Opening the dropdown moves focus away from the window, so regaining focus after a tap
        // marks the popup as closed.
        if(clickPending && hasWindowFocus) {
            clickPending = false;
        }
    }

    @Override
    public boolean performClick() {
        clickPending = true;
        if(eventsListener != null){
            eventsListener.onSpinnerOpened();
        }
        return super.performClick();
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener) {
        eventsListener = onSpinnerEventsListener;
    }

    public interface OnSpinnerEventsListener {
        void onSpinnerOpened();
    }
}
