package unnamed;

/**
 * Kind 21 runs on the UI thread for the sleep-timer dialog's polling TimerAction: the dialog
 * shows the time left.
 */
public final class UiAction implements Runnable {
    public final int kind;
    public final Object target;

    public UiAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((SleepTimerDialogFragment) ((TimerAction) target).target).updateRemainingTime();
    }
}
