package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.preference.SeekBarPreference;

import jp.ne.telriro.ccice.evdafen.player.PlayerState;

public final class KeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object target;

    public KeyListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        int kind = this.kind;
        Object obj = this.target;
        boolean handled = false;
        switch (kind) {
            case 0:
                // Back key (4) stops active playback. The method still returns false, so the event
                // keeps propagating.
                if (keyCode == 4) {
                    PlayerState playerState = ((EqualizerFragment) obj).player.playerState;
                    if (playerState.active) {
                        playerState.stop();
                        break;
                    }
                }
                break;
            default:
                // Only key-down events are handled. Left/right (21/22) pass only when the
                // preference is adjustable. Centre (23) and Enter (66) are never forwarded.
                if (keyEvent.getAction() == 0) {
                    SeekBarPreference seekBarPreference = (SeekBarPreference) obj;
                    if ((seekBarPreference.mAdjustable || (keyCode != 21 && keyCode != 22)) && keyCode != 23 && keyCode != 66) {
                        View seekBar = seekBarPreference.mSeekBar;
                        // With no seek bar the key is reported as unhandled.
                        if (seekBar != null) {
                            handled = seekBar.onKeyDown(keyCode, keyEvent);
                        }
                        return handled;
                    }
                }
                return false;
        }
        return false;
    }
}
