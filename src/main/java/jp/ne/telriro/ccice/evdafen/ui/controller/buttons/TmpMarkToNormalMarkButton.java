package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import f.e_2;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;

import controller.ControllerButton;

/**
 * Turns the pending temporary mark into a regular mark at the same position.
 */
public class TmpMarkToNormalMarkButton extends ControllerButton {

    public final EvdafenPlayer player;

    public TmpMarkToNormalMarkButton(e_2 activity, int layoutId, int buttonId) {
        super(activity, layoutId, buttonId);
        this.icon = activity.getDrawable(R.drawable.ic_temp_to_mark_24dp);
        this.name = TmpMarkToNormalMarkButton.class.getSimpleName();
        player = EvdafenPlayer.getInstance();
    }
    @Override
    public String getTitle()
    {
        return App.getAppContext().getString(R.string.tmp_mark_to_normal_mark_button_title);
    }
    @Override
    public void onClick() {
        EvdafenPlayerMainActivity.vibrateIfEnabled();
        final MarkStore markList = player.markStore;
        // The mark is captured before removePendingMark() because its position is needed
        // afterwards. With no pending mark, the tap only vibrates.
        final Mark mark = markList.pendingMark;
        if (mark != null) {

            markList.removePending();
            // addMark runs on a separate thread, after the pending mark has already been removed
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
