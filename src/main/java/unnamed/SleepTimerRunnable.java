package unnamed;

import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleSleepTimerButton;

/**
 * Kind 0 redraws the sleep timer button (its time left); kind 1 starts the timer with the settings
 * just chosen in its dialog.
 */
public final class SleepTimerRunnable implements Runnable {
    public final ToggleSleepTimerButton button;
    public final int kind;

    public SleepTimerRunnable(ToggleSleepTimerButton button, int kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            button.onRelease();
        }
        button.hideMenu();
    }
}
