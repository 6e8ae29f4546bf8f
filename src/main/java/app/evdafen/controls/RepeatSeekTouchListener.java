package app.evdafen.controls;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;

/**
 * Touch listener of a seek button: pressing seeks by seekUnit ms (negative: back), and holding it
 * seeks again every 150 ms after a 500 ms pause. While pressed the button shows pressedIcon, and
 * repeatIcon once repeating; onSeek (may be null) runs after each seek.
 */
public class RepeatSeekTouchListener implements View.OnTouchListener, Runnable {
    public final int seekUnit;
    public final Handler handler;
    public final Runnable onSeek;
    public final int pressedIcon;
    public final int repeatIcon;
    public View view;
    public Drawable restingIcon;

    public RepeatSeekTouchListener(int seekUnit, Handler handler, Runnable onSeek, int pressedIcon, int repeatIcon) {
        this.seekUnit = seekUnit;
        this.handler = handler;
        this.onSeek = onSeek;
        this.pressedIcon = pressedIcon;
        this.repeatIcon = repeatIcon;
    }

    public void seek() {
        PlaybackController player = PlaybackController.getInstance(AppContext.context);
        if (!player.isReady) {
            return;
        }
        int position = Math.max(0, Math.min(player.getDuration(), player.getCurrentPosition() + seekUnit));
        player.seekTo(position);
        if (onSeek != null) {
            onSeek.run();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view = v;
                if (v instanceof ImageView) {
                    restingIcon = ((ImageView) v).getDrawable();
                    ((ImageView) v).setImageResource(pressedIcon);
                }
                EvdafenPlayerMainActivity.vibrateIfEnabled();
                seek();
                handler.postDelayed(this, 500);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(this);
                if (v instanceof ImageView && restingIcon != null) {
                    ((ImageView) v).setImageDrawable(restingIcon);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void run() {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(repeatIcon);
        }
        seek();
        handler.postDelayed(this, 150);
    }
}
