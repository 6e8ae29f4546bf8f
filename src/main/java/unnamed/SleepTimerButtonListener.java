/*
 * Observer that refreshes a sleep-timer toggle button when the watched value changes. The refresh
 * happens only when the button's view exists and is attached to a window. Both mode branches run
 * the same steps.
 */
package unnamed;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleSleepTimerButton;

public final class SleepTimerButtonListener implements ValueCallback2 {
   public final int mode;
   public final ToggleSleepTimerButton button;


	public SleepTimerButtonListener(ToggleSleepTimerButton button, int mode) {
		this.mode = mode;
		this.button = button;
	}

	@Override
	public final void onChanged(Object value) {
		switch(this.mode) {
			case 0: {
				ToggleSleepTimerButton button = this.button;
				// The cast throws ClassCastException if value is not a Boolean; null passes
				// through.
				Boolean enabled = (Boolean)value;
				View view = button.view;
				if(view != null && view.isAttachedToWindow()) {
					button.refresh();
				}
				break;
			}
			default: {
				ToggleSleepTimerButton otherButton = this.button;
				Boolean otherEnabled = (Boolean)value;
				View otherView = otherButton.view;
				if(otherView != null && otherView.isAttachedToWindow()) {
					otherButton.refresh();
				}
			}
		}
	}
}
