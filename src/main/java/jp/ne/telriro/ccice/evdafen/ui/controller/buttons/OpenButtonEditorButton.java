package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.content.Intent;

import f.e_2;

import jp.ne.telriro.ccice.evdafen.App;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.ui.PlayerControlEditActivity;

import controller.ControllerButton;

/**
 * Opens the editor screen for controller buttons. Unlike the playback buttons, there is no
 * vibration and no readiness check.
 */
public class OpenButtonEditorButton extends ControllerButton {
    public OpenButtonEditorButton(e_2 activity, int layoutId, int buttonId) {
        super(activity, layoutId, buttonId);
        this.icon = activity.getDrawable(R.drawable.ic_reorder_black_24dp);
        this.name = OpenButtonEditorButton.class.getSimpleName();
    }
    @Override
    public String getTitle()
    {
        return App.getAppContext().getString(R.string.open_button_editor_button_title);
    }
    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(activity, PlayerControlEditActivity.class);
        activity.startActivity(intent);
    }
}
