/*
 * Seek button that jumps backward by the inherited seekUnit. CommonSeekButton.refresh supplies
 * seekUnit, label and layoutResId; this refresh then picks the icon for that layout and builds a
 * RepeatSeekTouchListener with the step negated.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.os.Handler;
import android.os.Looper;

import app.evdafen.controls.RepeatSeekTouchListener;

import unnamed.EvdafenActivity;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.R;

public class BackSeekButton extends CommonSeekButton {
    public BackSeekButton(EvdafenActivity host, int theLayoutId,
                          int id) {
        super(host, theLayoutId, id);
        // The super constructor has already run refresh and set an icon; this repeats the same
        // layout check.
        icon = host.getDrawable(layoutResId == R.layout.controller_button_lt
            ? R.drawable.back_seek_no_frame_24 : R.drawable.back_seek_24);
        description = "BackSeekButton";
    }

    @Override
    public String getLabel() {
        // The label set by refresh, such as "1.5", is formatted into the title string.
        return AppContext.context.getString(R.string.title_back_seek, label);
    }

    @Override
    public String getSubtitle() {
        return AppContext.context.getString(R.string.sub_title_back_seek, label);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Runs after super.refresh because layoutResId is only set there; the compact layout uses the
        // frameless icon.
        if (layoutResId == R.layout.controller_button_lt) {
            icon = host.getDrawable(R.drawable.back_seek_no_frame_24);
        } else {
            icon = host.getDrawable(R.drawable.back_seek_24);
        }
        // The negation makes the step backward, so 1500 becomes -1500. The listener is rebuilt on
        // each refresh, so a new seek length takes effect.
        touchListener = new RepeatSeekTouchListener(
            seekUnit * -1, new Handler(Looper.getMainLooper()), null, R.drawable.back_seek_1_24, R.drawable.back_seek_2_24);
    }
}
