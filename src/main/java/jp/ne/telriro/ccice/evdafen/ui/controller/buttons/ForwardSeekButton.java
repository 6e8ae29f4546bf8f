package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.os.Handler;
import android.os.Looper;

import app.evdafen.controls.RepeatSeekTouchListener;

import host.PopupAnchorHost;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.R;

/**
 * Seeks forward by seekUnit milliseconds; mirror of BackSeekButton.
 */
public class ForwardSeekButton extends CommonSeekButton {
    public ForwardSeekButton(PopupAnchorHost activity, int theLayoutId,
                             int id) {
        super(activity, theLayoutId, id);
        icon = activity.getDrawable(R.drawable.forward_seek_24);
        name = "ForwardSeekButton";
    }

    @Override
    public String getTitle() {
        return App.getAppContext().getString(R.string.title_forward_seek, label);
    }

    @Override
    public String getSubtitle() {
        return App.getAppContext().getString(R.string.sub_title_forward_seek, label);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Runs after super.refresh because layoutId is only set there; the compact layout uses the
        // frameless icon.
        if (layoutId == R.layout.controller_button_lt) {
            icon = activity.getDrawable(R.drawable.forward_seek_no_frame_24);
        } else {
            icon = activity.getDrawable(R.drawable.forward_seek_24);
        }

        // Rebuilt on every refresh so a new seek length takes effect; the positive seekUnit seeks
        // forward.
        repeatListener = new RepeatSeekTouchListener(
            seekUnit, new Handler(Looper.getMainLooper()), null, R.drawable.forward_seek_1_24, R.drawable.forward_seek_2_24);
    }
}
