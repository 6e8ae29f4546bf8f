/*
 * Main-thread task that shows or hides a fragment in the player activity according to a
 * preference. Mode 0 handles the SpeedControlFragment with id 2131296598 under
 * PREF_KEY_MINIMIZE_SPEED_DIALOG, and any other mode handles the AudioWaveFragment tagged
 * WAVE_VIEW_FRAGMENT_TAG under PREF_KEY_SHOW_WAVE_VIEW. Both paths do nothing while the activity's
 * isStateSaved flag is set. If the playback controller is not ready, they repost the same instance
 * once after 800 ms. When the wave fragment is first added, a mode-1 copy is queued on the
 * activity's handler 500 ms later so the default branch runs again against the added fragment.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.SpeedControlFragment;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class FragmentSwitchTask
        implements Runnable {
    public final int mode;
    public final EvdafenPlayerMainActivity activity;
    /**
     * Is 0 before the first attempt and 1 while a delayed retry of this instance is pending, so
     * the retry does not repost itself again; it goes back to 0 once the task proceeds.
     */
    public int skipCount;

    public FragmentSwitchTask(EvdafenPlayerMainActivity evdafenPlayerMainActivity, int n) {
        this.mode = n;
        this.activity = evdafenPlayerMainActivity;
        this.skipCount = 0;
    }

    @Override
    public final void run() {
        int n = this.mode;
        EvdafenPlayerMainActivity evdafenPlayerMainActivity = this.activity;
        switch (n) {
            default: {
                AudioWaveFragment audioWaveFragment;
                Handler handler = evdafenPlayerMainActivity.mainHandler;
                // A set isStateSaved flag stops the task before any transaction is built, which
                // also cancels any pending retry chain.
                if (evdafenPlayerMainActivity.isStateSaved) return;
                // retry once after a short delay while the player is not ready
                if (!PlaybackController.getInstance(AppContext.context).isReady && this.skipCount == 0) {
                    this.skipCount = 1;
                    // The same instance is reposted, so on the second run skipCount is 1 and
                    // execution continues even if the player is still not ready.
                    new Handler(Looper.getMainLooper()).postDelayed((Runnable) this, 800L);
                    return;
                }
                this.skipCount = 0;
                // If the player is still not ready after the retry, this condition fails and the
                // wave fragment is hidden below, even when the preference is on.
                if (Prefs.getBoolean2("PREF_KEY_SHOW_WAVE_VIEW", false) && PlaybackController.getInstance(AppContext.context).isReady) {
                    PlaybackController.getInstance(AppContext.context).updateVisualizer();
                    FragmentManager fragmentManager = evdafenPlayerMainActivity.getSupportFragmentManager();
                    // Flushing earlier commits lets findFragmentByTag see a fragment added by a
                    // previous run, instead of adding a second one under the same tag.
                    fragmentManager.executePendingTransactions();
                    audioWaveFragment = (AudioWaveFragment) fragmentManager.findFragmentByTag("WAVE_VIEW_FRAGMENT_TAG");
                    if (audioWaveFragment == null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        audioWaveFragment = new AudioWaveFragment();
                        transaction.add(2131297086, audioWaveFragment, "WAVE_VIEW_FRAGMENT_TAG");
                        transaction.commit();
                        // All pending callbacks and messages on the activity handler are dropped
                        // before the follow-up is queued, so only this 500 ms mode-1 re-run
                        // remains there. That re-run finds the newly added fragment and updates
                        // its menu button.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new FragmentSwitchTask(evdafenPlayerMainActivity, 1), 500L);
                    } else if (audioWaveFragment.isHidden()) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.show(audioWaveFragment);
                        transaction.commit();
                    }
                    boolean anyMatch = evdafenPlayerMainActivity.getPlayerControlFragment().buttons.stream().anyMatch(new ItemPredicate(1));
                    // When isPurchased() is false, the menu button is GONE (8) if any control
                    // button matched ItemPredicate(1), and VISIBLE (0) otherwise; when it is true,
                    // the button is always shown. If the binding is null, only the showButton
                    // field is updated.
                    if (!AdsGate.isPurchased()) {
                        audioWaveFragment.showButton = !anyMatch;
                        PlayerViews waveFragmentBinding = audioWaveFragment.binding;
                        if (waveFragmentBinding != null) {
                            ImageButton imageButton = (ImageButton) waveFragmentBinding.menuButton;
                            imageButton.setVisibility(anyMatch ? 8 : 0);
                        }
                        return;
                    }
                    audioWaveFragment.showButton = true;
                    PlayerViews waveFragmentBinding = audioWaveFragment.binding;
                    if (waveFragmentBinding == null) return;
                    ((ImageButton) waveFragmentBinding.menuButton).setVisibility(0);
                    return;
                }
                // Hiding is wrapped because committing can throw IllegalStateException; the
                // exception is recorded and logged to Crashlytics, and the task returns normally.
                try {
                    FragmentManager fragmentManager = evdafenPlayerMainActivity.getSupportFragmentManager();
                    Fragment fragment = fragmentManager.findFragmentByTag("WAVE_VIEW_FRAGMENT_TAG");
                    if (fragment == null) return;
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(fragment);
                    transaction.commit();
                    return;
                }
                catch (IllegalStateException illegalStateException) {
                    FirebaseCrashlytics.getInstance().recordException((Throwable) illegalStateException);
                    FirebaseCrashlytics.getInstance().log("e=" + illegalStateException.toString());
                }
                return;
            }
            case 0: {
                if (evdafenPlayerMainActivity.isStateSaved) return;
                if (!PlaybackController.getInstance(AppContext.context).isReady && this.skipCount == 0) {
                    this.skipCount = 1;
                    new Handler(Looper.getMainLooper()).postDelayed((Runnable) this, 800L);
                    return;
                }
                this.skipCount = 0;
                if (Prefs.getBoolean2("PREF_KEY_MINIMIZE_SPEED_DIALOG", false) && PlaybackController.getInstance(AppContext.context).isReady) {
                    SpeedControlFragment miniSpeedPitchControlFragment;
                    FragmentManager fragmentManager = evdafenPlayerMainActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(17432576, 17432577, 0, 0);
                    transaction.show(fragmentManager.findFragmentById(2131296598));
                    transaction.commit();
                    // The fragment found by id is cast to SpeedControlFragment, and its speed view
                    // is made visible and its wheel refreshed right after the show transaction is
                    // committed.
                    miniSpeedPitchControlFragment = (SpeedControlFragment) fragmentManager.findFragmentById(2131296598);
                    miniSpeedPitchControlFragment.speedView.setVisibility(0);
                    miniSpeedPitchControlFragment.refreshWheel();
                    return;
                }
                try {
                    FragmentManager fragmentManager = evdafenPlayerMainActivity.getSupportFragmentManager();
                    Fragment fragment = fragmentManager.findFragmentById(2131296598);
                    // Without a fragment at that id there is nothing to hide, so the task ends
                    // quietly.
                    if (fragment == null) return;
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(fragment);
                    transaction.commit();
                    return;
                }
                catch (IllegalStateException illegalStateException) {
                    FirebaseCrashlytics.getInstance().recordException((Throwable) illegalStateException);
                    FirebaseCrashlytics.getInstance().log("e=" + illegalStateException.toString());
                }
            }
        }
    }
}
