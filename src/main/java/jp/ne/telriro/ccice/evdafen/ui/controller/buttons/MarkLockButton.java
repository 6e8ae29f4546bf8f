/*
 * Toggle for whether the mark on the seek bar is locked. The flag is stored under
 * PREF_KEY_LOCK_MARK_IN_SEEKBAR with a default of false. It is reloaded from that preference on
 * every refresh, so the icon follows the preference rather than the field. Pressing the button
 * flips and saves the flag, redraws the icon, then tells the main activity's seek bar to show its
 * mark thumb only while unlocked.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.widget.ImageButton;

import unnamed.Prefs;

import unnamed.EvdafenActivity;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.ControllerButton;

public class MarkLockButton extends ControllerButton {
    public boolean lockMarkInSeekbar;
    public MarkLockButton(EvdafenActivity host, int layoutResId, int buttonId) {
        super(host, buttonId);
        this.icon = host.getDrawable(R.drawable.ic_lock_24px);
        this.description = MarkLockButton.class.getSimpleName();

        PlaybackController.getInstance(AppContext.context);

        lockMarkInSeekbar = Prefs.getBoolean2("PREF_KEY_LOCK_MARK_IN_SEEKBAR", false);

    }
    @Override
    public String getLabel()
    {
        return AppContext.context.getString(R.string.mark_lock_button_title);
    }
    @Override
    public void onRelease() {
        EvdafenPlayerMainActivity.vibrateIfEnabled();
        // The save must come before refresh(), because refresh() reads the flag back from
        // preferences.
        lockMarkInSeekbar = !lockMarkInSeekbar;
        Prefs.setBoolean("PREF_KEY_LOCK_MARK_IN_SEEKBAR", lockMarkInSeekbar, true);
        refresh();
        try {
            // Any exception on this chain, such as a null active main activity, is ignored, and by
            // then the stored flag and the icon have already changed.
            EvdafenPlayerMainActivity.activeInstance.getMultiSeekBarFragment().seekBar.setShowMarkThumb(!lockMarkInSeekbar);
        } catch (Exception e) {
            // do nothing;
        }
    }
    @Override
    public void refresh()
    {
        if(view == null)
        {
            return;
        }
        final ImageButton button = (ImageButton)view.findViewById(R.id.controller_button);
        if(button == null)
        {
            return;
        }
        lockMarkInSeekbar = Prefs.getBoolean2("PREF_KEY_LOCK_MARK_IN_SEEKBAR", false);
        if(lockMarkInSeekbar)
        {
            button.setImageResource(R.drawable.ic_lock_clock_24px);
        }
        else
        {
            button.setImageResource(R.drawable.ic_lock_open_24px);
        }
    }
}
