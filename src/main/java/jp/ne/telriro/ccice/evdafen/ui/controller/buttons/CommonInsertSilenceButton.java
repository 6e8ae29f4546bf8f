package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.graphics.drawable.Drawable;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.AdsGate;
import unnamed.AppContext;
import unnamed.ConsumerAdapter;
import unnamed.ControllerButton;
import unnamed.EvdafenActivity;

/**
 * Base of the three insert-silence toggles (at marks, on loop, between tracks). Inserting silence
 * is a paid feature, so a toggle shows on only while it is unlocked; the icon is toggledIcon while
 * on. The view follows every change of the silence settings.
 */
public class CommonInsertSilenceButton extends ControllerButton {
    public Drawable toggledIcon;

    public CommonInsertSilenceButton(EvdafenActivity host, int parentId, int index) {
        super(host, index);
        PlaybackController.getInstance(AppContext.context).silenceSettingChanged.observe(host, new ConsumerAdapter(1, this));
    }

    public boolean isInsertSilenceEnabled() {
        return AdsGate.isPremium();
    }

    @Override
    public Drawable getIcon() {
        return isAvailable() && toggledIcon != null ? toggledIcon : icon;
    }
}
