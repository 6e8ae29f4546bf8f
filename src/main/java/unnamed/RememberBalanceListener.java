package unnamed;

import android.widget.CompoundButton;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/** The volume page's "remember the balance" box: kept in PREF_KEY_REMEMBER_BALANCE and applied to the player. */
public final class RememberBalanceListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        Prefs.setBoolean("PREF_KEY_REMEMBER_BALANCE", checked, false);
        PlaybackController.getInstance(AppContext.context).setRememberBalance(checked);
    }
}
