package unnamed;

import android.os.Handler;
import android.os.Looper;


import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.ui.DragHandleListener;
import jp.ne.telriro.ccice.evdafen.ui.LoopPoint$Type;
import jp.ne.telriro.ccice.evdafen.ui.WaveView;

/**
 * Runs one of several small actions by kind. The library kinds (4 and unlisted) are in
 * ActionRunnable2LibraryCases, out of the build.
 */
public final class ActionRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;

    /**
     * Parameter order is arg, kind, target, which differs from the field order.
     */
    public ActionRunnable2(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((StatusListener) this.target).onStatus(this.arg);
                return;
            case 1:
                LoopController loopController = (LoopController) this.target;
                loopController.getClass();
                // Re-posts to the main looper, so the task runs on the main thread even when run
                // is called elsewhere.
                new Handler(Looper.getMainLooper()).post(new LoopControllerTask(loopController, this.arg));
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
        }
    }
}
