package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.preference.SeekBarPreference;

/**
 * Library case of the merged KeyListener that cannot compile: the default branch is androidx
 * SeekBarPreference's own key listener, which reads its package-private mAdjustable and mSeekBar.
 * It stays here, out of the build; the README lists this file. The program builds KeyListener only
 * with kind 0.
 */
final class KeyListenerLibraryCases {
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        switch (kind) {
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
    }
}
