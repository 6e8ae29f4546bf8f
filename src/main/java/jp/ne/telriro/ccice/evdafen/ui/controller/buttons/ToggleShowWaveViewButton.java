/*
 * Toggles the boolean preference "PREF_KEY_SHOW_WAVE_VIEW" (default false), which isAvailable
 * returns directly as the button's state. onRelease saves the inverted value, posts a
 * FragmentSwitchTask for the static main activity instance, then hides the menu. The constructor
 * observes effectorLive with a ConsumerAdapter in mode 5.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.EvdafenActivity;
import unnamed.ConsumerAdapter;
import unnamed.ControllerButton;
import unnamed.FragmentSwitchTask;
import unnamed.Prefs;

public class ToggleShowWaveViewButton extends ControllerButton {

    public ToggleShowWaveViewButton(EvdafenActivity host, int markerLeftPadding, int markerRightPadding) {
        super(host, markerRightPadding);

        icon = host.getDrawable(2131230855);
        description = "ToggleShowWaveViewButton";
        PlaybackController controller = PlaybackController.getInstance(AppContext.app);
        controller.effectorLive.observe(host, new ConsumerAdapter(5, this));
    }

    @Override
    public String getLabel() {
        return AppContext.app.getString(2131886520);
    }

    @Override
    public boolean isSeekToNext() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return Prefs.getBoolean2("PREF_KEY_SHOW_WAVE_VIEW", false);
    }

    @Override
    public void onRelease() {
        // Read before the write, so a stored true becomes false and a stored or default false
        // becomes true.
        final boolean newValue = !isAvailable();
        Prefs.setBoolean("PREF_KEY_SHOW_WAVE_VIEW", newValue, true);

        EvdafenPlayerMainActivity activity = EvdafenPlayerMainActivity.instance;
        // Posted only after the preference is saved, so the task sees the new value when it runs.
        AppContext.post(new FragmentSwitchTask(activity, 1));

        hideMenu();
    }
}
