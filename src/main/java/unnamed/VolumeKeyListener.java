/*
 * Updates a volume seek bar when a volume key is pressed, stepping one above or below the current
 * music stream volume.
 */
package unnamed;

import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

public final class VolumeKeyListener implements View.OnKeyListener {
    public final SeekBar volumeSeekBar;
    public final AudioManager audioManager;

    public VolumeKeyListener(SeekBar volumeSeekBar, AudioManager audioManager) {
        this.volumeSeekBar = volumeSeekBar;
        this.audioManager = audioManager;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                // With a stream volume of 7, the progress becomes 8. The seek bar keeps progress
                // within its own range.
                volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1);
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1);
            }
        }
        // The key event is never consumed, so it passes on to other handlers.
        return false;
    }
}
