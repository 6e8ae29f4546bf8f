/*
 * On any change, whatever the mode or value, hides the ToggleVocalRemoverButton's menu.
 */
package unnamed;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleVocalRemoverButton;

public final class VocalRemoverObserver implements ValueCallback2 {
	public final int mode;
	public final ToggleVocalRemoverButton button;

	public VocalRemoverObserver(ToggleVocalRemoverButton button, int mode) {
		this.mode = mode;
		this.button = button;
	}

	@Override
	public void onChanged(Object value) {
		View controllerView = button.view;
		switch (mode) {
		case 0:
			Boolean visible = (Boolean) value;
			// A missing or detached view is left alone, so changes that arrive before attach or
			// after detach do nothing.
			if (controllerView != null && controllerView.isAttachedToWindow()) {
				button.hideMenu();
			}
			break;
		
		default:
			Boolean isAvail = (Boolean) value;
			if (controllerView != null && controllerView.isAttachedToWindow()) {
				button.hideMenu();
			}
			break;
		}
	}
}
