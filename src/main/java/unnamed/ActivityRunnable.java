package unnamed;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;

/**
 * Main-screen refreshes posted by the main activity's player listener (DispatchTask kind 2): kind 1
 * when the marks were loaded or changed redraws the time view; kind 2 when marks were added or
 * removed, or the track changed, refreshes the song info.
 */
public final class ActivityRunnable implements Runnable {
    public final EvdafenPlayerMainActivity activity;
    public final int kind;

    public ActivityRunnable(EvdafenPlayerMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        switch (kind) {
            case 1:
                activity.refreshTimeView();
                return;
            default:
                activity.updateSongInfo();
        }
    }
}
