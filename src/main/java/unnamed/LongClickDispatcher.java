package unnamed;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.player.PlayerState;

/** Long clicks by kind. 4: the equalizer page's reset button flattens the whole equalizer (gains 0, preamp 1). */
public final class LongClickDispatcher implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        if (kind == 4) {
            ((EqualizerFragment) target).player.restoreEqualizerState(new PlayerState());
            return true;
        }
        return false;
    }
}
