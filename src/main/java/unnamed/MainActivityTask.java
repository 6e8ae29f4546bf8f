package unnamed;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;

/**
 * Main-activity work; target is the activity or its player listener (DispatchTask kind 2). Kind 0
 * counts the launch for the in-app review prompt (LaunchCounter, which asks Play through
 * SwitchingCallback kind 9); kind 1, after an effect changed, refreshes the control buttons.
 */
public final class MainActivityTask implements Runnable {
    public final Object target;
    public final int kind;

    public MainActivityTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        EvdafenPlayerMainActivity activity = (EvdafenPlayerMainActivity) (target instanceof DispatchTask ? ((DispatchTask) target).target : target);
        if (activity.isFinishing()) {
            return;
        }
        switch (kind) {
            case 0: {
                LaunchCounter.onLaunch(activity);
                return;
            }
            default:
                activity.getPlayerControlFragment().refreshGrids();
        }
    }
}
