package app.ui.widgets;

import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AppContext;
import unnamed.EvdafenActivity;
import unnamed.LoopController;

/**
 * A small popup over the loop toggle that shows the loop count ("2/5") while a loop count limit
 * is set. anchorPoint is the window point above which it sits; updatePopup shows, moves or hides
 * it.
 */
public class LoopCountPopup {
    public final EvdafenActivity host;
    public final View anchor;
    public final boolean above;
    public PointF anchorPoint;
    public PopupWindow popupWindow;

    public LoopCountPopup(EvdafenActivity host, View anchor, boolean above) {
        this.host = host;
        this.anchor = anchor;
        this.above = above;
        PlaybackController.getInstance(AppContext.context).loopCountLive.observe(host, new Observer() {
            @Override
            public void onChanged(Object value) {
                updatePopup();
            }
        });
    }

    public void updatePopup() {
        LoopController loop = PlaybackController.getInstance(AppContext.context).loopController;
        if (anchorPoint == null || !loop.isRepeating() || host.isFinishing() || anchor.getWindowToken() == null) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            return;
        }
        TextView text;
        if (popupWindow == null) {
            text = new TextView(host);
            text.setGravity(Gravity.CENTER);
            popupWindow = new PopupWindow(text, -2, -2, false);
        }
        text = (TextView) popupWindow.getContentView();
        text.setText(loop.loopCounter + "/" + loop.maxLoopCount);
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (int) anchorPoint.x - text.getMeasuredWidth() / 2;
        int y = (int) anchorPoint.y - (above ? text.getMeasuredHeight() : 0);
        if (popupWindow.isShowing()) {
            popupWindow.update(x, y, -1, -1);
        } else {
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }
}
