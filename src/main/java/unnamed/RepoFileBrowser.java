package unnamed;

import android.media.AudioManager;
import android.widget.SeekBar;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Seek bar listeners of the volume page by kind. 4: the music stream volume (target the
 * AudioManager); 5: the player's left/right balance, 0..100 (target the page).
 */
public final class RepoFileBrowser implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object target;
    public final SeekBar seekBar;

    public RepoFileBrowser(int kind, Object target, SeekBar seekBar) {
        this.kind = kind;
        this.target = target;
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        if (kind == 4) {
            ((AudioManager) target).setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        } else if (kind == 5) {
            PlaybackController.getInstance(AppContext.context).setBalance(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
