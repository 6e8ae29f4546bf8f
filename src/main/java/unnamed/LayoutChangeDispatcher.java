package unnamed;

import android.view.View;

/**
 * Layout listener of the seek-bar fragment (kind 2): once the bar's width changes, the waveform
 * is laid out again.
 */
public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
    public final int kind;
    public final MultiSeekBarFragment fragment;

    public LayoutChangeDispatcher(int kind, MultiSeekBarFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft) {
            fragment.recomputeWaveLayout();
        }
    }
}
