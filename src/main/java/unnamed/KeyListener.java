/*
 * A key listener whose kind picks the target's type. Kind 0 expects an EqualizerFragment, and any
 * other kind ignores keys.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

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
        switch (kind) {
            case 0:
                // Key code 4 is KEYCODE_BACK, which pauses active playback; returning false in
                // every case leaves the event unconsumed, so normal back handling still runs.
                if (keyCode == 4) {
                    PlaybackController playerState = ((EqualizerFragment) obj).player;
                    if (playerState.isPlaybackActive()) {
                        playerState.pausePlayback();
                        break;
                    }
                }
                break;
            default:
                // androidx SeekBarPreference's key listener moved to KeyListenerLibraryCases
                return false;
        }
        return false;
    }
}
