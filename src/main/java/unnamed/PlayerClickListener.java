/*
 * Click handler for the equalizer fragment. Action type 0 opens the effector parameter list
 * screen, and every other value sets the player's preamp gain back to 1.0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.ui.EffectorParameterListDialogActivity;

public final class PlayerClickListener implements View.OnClickListener {
  public final int actionType;
  public final EqualizerFragment owner;

  public PlayerClickListener(EqualizerFragment fragment, int i) {
    this.actionType = i;
    this.owner = fragment;
  }

  public final void onClick(View view) {
    EqualizerFragment equalizerFragment = this.owner;
    switch (actionType) {
      case 0:
        // The intent is built against the application context but started through the fragment, so
        // it launches from the fragment's host activity.
        Intent intent = new Intent(AppContext.context, EffectorParameterListDialogActivity.class);
        equalizerFragment.startActivity(intent);
        return;
      // Any non-zero actionType, negative values included, ends up here.
      default:
        PlaybackController playbackController = equalizerFragment.player;
        ArrayList arrayList = PlayerState.presets;
        playbackController.setPreampGain(1.0d);
        return;
    }
  }
}
