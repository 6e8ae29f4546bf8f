package unnamed;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.EvdafenTimeViewFragment;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Click and long-click listener whose action depends on kind: 5 the loop-wait popup of the time
 * bar (pauses playback and hides the popup), 6 the long press of a controller button.
 */
public final class ClickHandler implements View.OnClickListener, View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5: {
                EvdafenTimeViewFragment fragment = (EvdafenTimeViewFragment) target;
                PlaybackController.getInstance(AppContext.context).pausePlayback();
                fragment.hideLoopPopup();
                return;
            }
            case 6:
                onLongClick(view);
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        if (kind == 6) {
            return ((ControllerButton) target).isLocked();
        }
        return false;
    }
}
