package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.material.sidesheet.SideSheetBehavior;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.ui.DragHandleListener;
import jp.ne.telriro.ccice.evdafen.ui.LoopPoint$Type;
import jp.ne.telriro.ccice.evdafen.ui.WaveView;

/**
 * Library cases of the merged ActionRunnable2 that cannot compile against the libraries' public API
 * or the stand-ins: SideSheetBehavior's state step (kind 4; the material version in the build has
 * no side sheet), the ads SDK's counter (unlisted kinds) and another version's kinds 0, 2, 3 and
 * 5 (they need StatusListener, LoopPointEvents, ColorMath.update and a WaveView with a public
 * listener and isAnimatingProgress, which the program's classes have not). They stay here, out of the build; the
 * README lists this file. Nothing in the program builds an ActionRunnable2 of these kinds.
 */
final class ActionRunnable2LibraryCases {
    public int kind;
    public Object target;
    public int arg;

    public final void run() {
        switch (this.kind) {
            case 0:
                ((StatusListener) this.target).onStatus(this.arg);
                return;
            case 2:
                Mark mark = (Mark) this.target;
                LoopPointState state = new LoopPointState();
                state.type = LoopPoint$Type.Mark;
                state.mark = mark;
                state.position = this.arg;
                LoopPointEvents.bus.publish(state);
                return;
            case 3:
                ((ColorMath) this.target).update(this.arg);
                return;
            case 5:
                WaveView waveView = (WaveView) this.target;
                // Progress is set before the listener hears the new position. The animation flag
                // is cleared only after both.
                waveView.setProgress(this.arg);
                ProgressListener listener = waveView.myListener;
                if (listener != null) {
                    ((DragHandleListener) listener).onPositionChanged(this.arg);
                }
                waveView.isAnimatingProgress = false;
                return;
            case 4:
                SideSheetBehavior.b((SideSheetBehavior) this.target, this.arg);
                return;
            default:
                ((ads_mobile_sdk.zm3) this.target).c(this.arg + 1);
                return;
        }
    }
}
