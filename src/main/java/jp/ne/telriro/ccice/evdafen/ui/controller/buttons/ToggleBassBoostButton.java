/*
 * Bass boost row tied to the shared PlaybackController. Its available state is whether bass boost
 * is on, and onRelease flips that same state and then closes the menu. The constructor registers
 * two BassBoostVisibilityListener instances, one on the effector live value and one on the bass
 * boost live value. Each gets the host and this button.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.EqualizerFragmentActivity;

import unnamed.AppContext;
import unnamed.EvdafenActivity;
import unnamed.BassBoostVisibilityListener;
import unnamed.ControllerButton;

/**
 * Controller row that toggles bass boost. onLongPress opens the equalizer screen at page index 1
 * instead.
 */
public class ToggleBassBoostButton extends ControllerButton {
    public ToggleBassBoostButton(EvdafenActivity host, int parentId, int index) {
        super(host, index);
        this.icon = host.getDrawable(R.drawable.ic_equalizer);
        this.description = "ToggleBassBoostButton";
        PlaybackController player = PlaybackController.getInstance(AppContext.context);
        // Both listeners receive this button; only the 0 or 1 argument differs between them.
        player.effectorLive.e(host, new BassBoostVisibilityListener(this, 0));
        player.bassBoostLive.e(host, new BassBoostVisibilityListener(this, 1));
    }

    @Override
    public final String getLabel() {
        Context context = AppContext.context;
        return context.getString(R.string.bass_boost);
    }

    @Override
    public final String getSubtitle() {
        Context context = AppContext.context;
        return context.getString(R.string.to_bass_equalizer);
    }

    @Override
    public final boolean isAvailable() {
        PlaybackController player = PlaybackController.getInstance(AppContext.context);
        // Reads the live player state on every call instead of caching a flag, so a change made
        // elsewhere shows on the next check.
        return player.isBassBoostOn();
    }

    @Override
    public final boolean isSeekToNext() {
        return true;
    }

    @Override
    public final void onRelease() {
        PlaybackController player = PlaybackController.getInstance(AppContext.context);
        // The toggle reads isBassBoostOn, the same check isAvailable reports, so the row's
        // on/off state and the action stay in step.
        boolean enabled = !player.isBassBoostOn();
        player.setBassBoost(enabled);
        // The menu closes after every release, whichever way the toggle went.
        this.hideMenu();
    }

    @Override
    public final boolean onLongPress() {
        Context context = this.host;
        Intent intent = new Intent(context, EqualizerFragmentActivity.class);
        // This row opens page 1; the equalizer row opens the same screen at page 0.
        intent.putExtra("EXTRA_INITIAL_PAGE", 1);
        context.startActivity(intent);
        return true;
    }
}
