/*
 * Seek button that jumps forward by seekUnit. It takes seekUnit, label and layoutResId from
 * CommonSeekButton.refresh, picks the framed or frameless icon by layout, and builds a
 * RepeatSeekTouchListener with a positive step and two alternating drawables.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.os.Handler;
import android.os.Looper;

import app.evdafen.controls.RepeatSeekTouchListener;

import unnamed.EvdafenActivity;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.R;

public class ForwardSeekButton extends CommonSeekButton {
    public ForwardSeekButton(EvdafenActivity host, int theLayoutId,
                             int id) {
        super(host, theLayoutId, id);
        // Chosen again after the super constructor has already run refresh.
        icon = host.getDrawable(layoutResId == R.layout.controller_button_lt
            ? R.drawable.forward_seek_no_frame_24 : R.drawable.forward_seek_24);
        description = "ForwardSeekButton";
    }

    @Override
    public String getLabel() {
        // The label from refresh, such as "3", is formatted into the title string.
        return AppContext.context.getString(R.string.title_forward_seek, label);
    }

    @Override
    public String getSubtitle() {
        return AppContext.context.getString(R.string.sub_title_forward_seek, label);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Runs after super.refresh because layoutResId is only set there; the compact layout uses the
        // frameless icon.
        if (layoutResId == R.layout.controller_button_lt) {
            icon = host.getDrawable(R.drawable.forward_seek_no_frame_24);
        } else {
            icon = host.getDrawable(R.drawable.forward_seek_24);
        }

        // Rebuilt on every refresh, so a length picked in the dialog, such as 3000, becomes the
        // step; BackSeekButton passes the same value negated.
        touchListener = new RepeatSeekTouchListener(
            seekUnit, new Handler(Looper.getMainLooper()), null, R.drawable.forward_seek_1_24, R.drawable.forward_seek_2_24);
    }
}
