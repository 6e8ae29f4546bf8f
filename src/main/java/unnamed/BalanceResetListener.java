package unnamed;

import android.view.View;
import android.widget.SeekBar;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/** The volume page's reset button: the balance back to the centre (0.5, bar at 50). */
public final class BalanceResetListener implements View.OnClickListener {
    public final SeekBar balance;

    public BalanceResetListener(SeekBar balance) {
        this.balance = balance;
    }

    @Override
    public void onClick(View v) {
        balance.setProgress(50);
        PlaybackController.getInstance(AppContext.context).setBalance(0.5f);
    }
}
