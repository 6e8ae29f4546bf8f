/*
 * Routes a value-change callback to one of several UI targets, chosen by the kind given at
 * construction, which also fixes how the untyped target is cast. Kind 0 passes an Integer time to
 * a fragment. Kind 3 moves a seek bar. The button kinds ignore the value and only ask the button
 * to refresh its own state. The kind and target must be paired correctly or the cast fails when
 * the first change arrives.
 */
package unnamed;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.EvdafenTimeViewFragment;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.CommonInsertSilenceButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleLoopCountLimitButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleShowWaveViewButton;

public final class ConsumerAdapter implements ValueCallback2 {
    public final int kind;
    public final Object target;

    public ConsumerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 2 has no case of its own, so it falls to the default branch like any unlisted kind.
        switch (this.kind) {
            case 0:
                ((EvdafenTimeViewFragment) this.target).updateTime((Integer) obj);
                return;
            case 1: {
                ControllerButton button = (CommonInsertSilenceButton) this.target;
                View view = button.view;
                // The refresh runs only while the view exists and is attached to a window; a
                // change that arrives before inflation or after detaching is dropped.
                if (view != null && view.isAttachedToWindow()) {
                    button.updateState();
                }
                return;
            }
            case 3: {
                MultiSeekBarFragment fragment = (MultiSeekBarFragment) this.target;
                Integer progress = (Integer) obj;
                // The bar follows the progress value only while the user is not moving it.
                if (!SeekBarStatus.isSeekBarInteracting) {
                    fragment.seekBar.setProgress(progress);
                }
                return;
            }
            case 4: {
                ControllerButton button = (ToggleLoopCountLimitButton) this.target;
                View view = button.view;
                if (view != null && view.isAttachedToWindow()) {
                    button.updateState();
                }
                return;
            }
            // Any kind other than 0, 1, 3 and 4 reaches this branch, and its target must be a
            // ToggleShowWaveViewButton.
            default: {
                ControllerButton button = (ToggleShowWaveViewButton) this.target;
                View view = button.view;
                if (view != null && view.isAttachedToWindow()) {
                    button.updateState();
                }
                return;
            }
        }
    }
}
