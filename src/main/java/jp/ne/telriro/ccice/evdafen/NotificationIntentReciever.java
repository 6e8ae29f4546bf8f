/*
 * Passes a broadcast on to the player: it copies the action, plus any extras, into a new Intent
 * addressed to PlayerCommandHandler and hands it to PlayerCommandHandler.handleIntent directly,
 * without starting a component.
 */
package jp.ne.telriro.ccice.evdafen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppContext;
import unnamed.PlayerCommandHandler;

public class NotificationIntentReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();

        Intent newIntent = new Intent(AppContext.context, PlayerCommandHandler.class);
        newIntent.setAction(intent.getAction());
        // Extras are copied only when the broadcast carries them.
        if (intent.getExtras() != null)
            newIntent.putExtras(intent.getExtras());

        PlayerCommandHandler.handleIntent(newIntent);

    }
}
