package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import jp.ne.telriro.ccice.evdafen.EvdafenPreferenceFragment;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$MarkLoopMode;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$StopMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;

import kotlin.text.Regex;

/**
 * Library cases of the merged DialogActionListener that cannot compile: kind 3, the other version's
 * settings reset (its player's virtualizer, loudness, mono and PlayerRunnable, which the program has
 * not); kind 5 and the former
 * default branch call the ads SDK's obfuscated internals (ads_mobile_sdk.fq1, tx0, dq1, cs1), an
 * SDK that no registry serves. Nothing in the program builds a DialogActionListener of these kinds.
 */
final class DialogActionListenerLibraryCases {
    public final void onClick(DialogInterface dialogInterface, int i2) {
        switch (id) {
            case 3:
                {
                    Fragment fragment = (EvdafenPreferenceFragment) first;
                    PlaybackController player = (PlaybackController) second;
                    // Resets playback to neutral settings: no loop, repeat, stop mode or shuffle,
                    // speed 1.0 and pitch 0. Effects stay enabled but each individual effect is
                    // off.
                    player.setLoopMode(EvdafenPlayer$MarkLoopMode.NONE, false);
                    player.setRepeatMode(0);
                    player.setStopMode(EvdafenPlayer$StopMode.NONE);
                    player.setShuffle(false);
                    player.setPlaybackSpeed(1.0, true);
                    player.setPitch(0.0F);
                    player.setVirtualizerEnabled(false);
                    player.setEqualizerEnabled(true, false);
                    PlayerState preset = new PlayerState();
                    preset.preampGain = 1.0;
                    player.restoreEqualizerState(preset);
                    player.setBassBoost(false);
                    player.setReverbEnabled(false);
                    player.setLoudnessEnabled(false);
                    player.setMonoEnabled(false);
                    // Balance memory is switched off before the balance is set back to 0.5.
                    Prefs.setBoolean("PREF_KEY_REMEMBER_BALANCE", false, true);
                    player.setBalance(0.5F);
                    Prefs.setBooleanByRes(2131886916, false);
                    // Posted to the main looper, so it runs at least one second later, after
                    // finish below has already been called.
                    new Handler(Looper.getMainLooper()).postDelayed(new PlayerRunnable(player, 1), 1000L);
                    fragment.getActivity().finish();
                    return;
                }
            case 5:
                {
                    ads_mobile_sdk.fq1 fq = (ads_mobile_sdk.fq1) first;
                    ads_mobile_sdk.tx0 tx = (ads_mobile_sdk.tx0) second;
                    CoroutineLauncher.launch(fq.d, null, null, new ads_mobile_sdk.dq1(fq, tx, "Operation denied by user.", null), 3);
                    return;
                }
            // Every classId other than 0 to 5 lands here.
            default:
                {
                    ads_mobile_sdk.cs1 cs = (ads_mobile_sdk.cs1) first;
                    ads_mobile_sdk.tx0 tx = (ads_mobile_sdk.tx0) second;
                    Regex pattern = ads_mobile_sdk.cs1.i;
                    cs.a("User canceled the download.", tx, false);
                    return;
                }
        }
    }
}
