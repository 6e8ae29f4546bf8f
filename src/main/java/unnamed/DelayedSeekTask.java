package unnamed;

import android.content.Context;

import java.util.TimerTask;

import jp.ne.telriro.ccice.evdafen.R;

/**
 * A double headset click (no third within the window) runs the set click action forward.
 */
public final class DelayedSeekTask extends TimerTask {
    public final Context context;
    public final boolean playSound;

    public DelayedSeekTask(Context context, boolean playSound) {
        this.context = context;
        this.playSound = playSound;
    }

    @Override
    public final void run() {
        // A third click within the window took over and already acted.
        if (MediaButtonReceiver.clickCount != 2) {
            return;
        }
        MediaButtonReceiver.clickCount = 0;
        int behavior = Integer.parseInt(Prefs.getString2(context.getString(R.string.prefkey_3click_button_action), "0"));
        MediaButtonReceiver.skipOrSeek(behavior, 0, true, playSound);
    }
}
