package unnamed;

import android.widget.Toast;

import java.util.TimerTask;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$FeatureType;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Ends an unpaid user's 60-second try of an effect. It acts only when more than 59 s have passed
 * since the latest enable of that feature, so enabling it again restarts the window: with enables
 * at 0 s and 30 s, the 60 s timer does nothing and the 90 s one switches the feature off.
 */
public final class FeatureTimerTask extends TimerTask {
    public final PlaybackController player;
    public final EvdafenPlayer$FeatureType feature;

    public FeatureTimerTask(PlaybackController player, EvdafenPlayer$FeatureType feature) {
        this.player = player;
        this.feature = feature;
    }

    @Override
    public final void run() {
        Long enabledAt = (Long) player.featureActivationTimers.get(feature);
        if (AdsGate.isPremium() || enabledAt == null || System.currentTimeMillis() - enabledAt <= 59000L) {
            return;
        }
        int message;
        switch (feature) {
            case Equalizer:
                message = R.string.trial_ended_equalizer;
                player.setEqualizerEnabled(true, false);
                break;
            case BassBoost:
                message = R.string.trial_ended_bass_boost;
                player.setBassBoost(false);
                break;
            case Reverb:
                message = R.string.trial_ended_reverb;
                player.setXFadeFlag(false);
                break;
            case XFade:
                message = R.string.trial_ended_xfade;
                player.setXFadeEnabled(false);
                player.fadeOnPauseEnabled = false;
                player.isXFadeOnPrev = false;
                Prefs.setBoolean(AppContext.context.getString(2131886918), false, false);
                Prefs.setBoolean(AppContext.context.getString(2131886921), false, false);
                Prefs.setBoolean(AppContext.context.getString(2131886920), false, true);
                break;
            case VocalRemover:
                player.setVocalRemover(false);
                message = R.string.trial_ended_vocal_remover;
                break;
            default:
                player.setGapless(false);
                Prefs.setString(AppContext.context.getString(2131886873), "2", false);
                message = R.string.trial_ended_gapless;
                break;
        }
        AppContext.runOnMainThread(() -> Toast.makeText(AppContext.context, message, Toast.LENGTH_LONG).show());
    }
}
