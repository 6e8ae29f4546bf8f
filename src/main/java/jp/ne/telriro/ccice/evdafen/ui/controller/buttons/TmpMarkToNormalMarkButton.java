package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import unnamed.EvdafenActivity;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.ControllerButton;

/**
 * Turns the pending temporary mark into a regular mark at the same position.
 */
public class TmpMarkToNormalMarkButton extends ControllerButton {

    public final PlaybackController player;

    public TmpMarkToNormalMarkButton(EvdafenActivity host, int layoutResId, int buttonId) {
        super(host, buttonId);
        this.icon = host.getDrawable(R.drawable.ic_temp_to_mark_24dp);
        this.description = TmpMarkToNormalMarkButton.class.getSimpleName();
        player = PlaybackController.getInstance(AppContext.context);
    }
    @Override
    public String getLabel()
    {
        return AppContext.context.getString(R.string.tmp_mark_to_normal_mark_button_title);
    }
    @Override
    public void onRelease() {
        EvdafenPlayerMainActivity.vibrateIfEnabled();
        final MarkStore markList = player.markStore;
        // The mark is captured before removePending() because its position is needed
        // afterwards. With no pending mark, the tap only vibrates.
        final Mark mark = markList.pendingMark;
        if (mark != null) {

            markList.removePending();
            // addDefaultMark runs on a separate thread, after the pending mark has already been removed
            // on this one.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    markList.addDefaultMark(mark.absolutePosition, 2);
                }
            }, "TmpToNormalMarkThread");
            t.start();
        }
    }

}
