/*
 * Controller button whose tap starts PlayerControlEditActivity from the host activity.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.content.Intent;

import unnamed.EvdafenActivity;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.ui.PlayerControlEditActivity;

import unnamed.ControllerButton;

public class OpenButtonEditorButton extends ControllerButton {
    public OpenButtonEditorButton(EvdafenActivity host, int layoutResId, int buttonId) {
        super(host, buttonId);
        this.icon = host.getDrawable(R.drawable.ic_reorder_black_24dp);
        this.description = OpenButtonEditorButton.class.getSimpleName();
    }
    @Override
    public String getLabel()
    {
        return AppContext.context.getString(R.string.open_button_editor_button_title);
    }
    @Override
    public void onRelease() {
        // The tap neither vibrates nor checks whether the player is ready, and the explicit intent
        // carries no extras, only the target class.
        Intent intent = new Intent();
        intent.setClass(host, PlayerControlEditActivity.class);
        host.startActivity(intent);
    }
}
