/*
 * Runnable that calls refreshWheel on the speed control screen held by a DispatchTask; kind is
 * stored, but both switch branches do the same thing. The cast happens inside run, so a target of
 * the wrong type fails with ClassCastException only when the task executes, not when it is
 * created.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.SpeedControlFragment;

/**
 * Refreshes the fragment held as the task's target, which must be a SpeedControlFragment.
 */
public final class PitchControlRunnable implements Runnable {
    public final int kind;
    public final DispatchTask task;

    public PitchControlRunnable(DispatchTask dispatchTask, int kind) {
        this.kind = kind;
        this.task = dispatchTask;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        DispatchTask dispatchTask = this.task;
        switch (kind) {
            case 0: {
                ((SpeedControlFragment)dispatchTask.target).refreshWheel();
                return;
            }
            default: {
                ((SpeedControlFragment)dispatchTask.target).refreshWheel();
                return;
            }
        }
    }
}
