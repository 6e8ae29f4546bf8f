package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.os.Handler;
import android.os.Looper;

import app.evdafen.controls.RepeatSeekTouchListener;

import host.PopupAnchorHost;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.R;

/**
 * Seeks backward by seekUnit milliseconds; the amount and label come from
 * CommonSeekButton.refresh.
 */
public class BackSeekButton extends CommonSeekButton {
    public BackSeekButton(PopupAnchorHost activity, int theLayoutId,
                          int id) {
        super(activity, theLayoutId, id);
        icon = activity.getDrawable(R.drawable.back_seek_24);
        name = "BackSeekButton";
    }

    @Override
    public String getTitle() {
        return App.getAppContext().getString(R.string.title_back_seek, label);
    }

    @Override
    public String getSubtitle() {
        return App.getAppContext().getString(R.string.sub_title_back_seek, label);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Runs after super.refresh because layoutId is only set there; the compact layout uses the
        // frameless icon.
        if (layoutId == R.layout.controller_button_lt) {
            icon = activity.getDrawable(R.drawable.back_seek_no_frame_24);
        } else {
            icon = activity.getDrawable(R.drawable.back_seek_24);
        }
        // Rebuilt on every refresh so a new seek length takes effect, negated for backward, for
        // example 1500 becomes -1500.
        repeatListener = new RepeatSeekTouchListener(
            seekUnit * -1, new Handler(Looper.getMainLooper()), null, R.drawable.back_seek_1_24, R.drawable.back_seek_2_24);
    }
}
