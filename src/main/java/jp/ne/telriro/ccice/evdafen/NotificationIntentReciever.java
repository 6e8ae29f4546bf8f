package jp.ne.telriro.ccice.evdafen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.service.ControlIntentHandler;

public class NotificationIntentReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();

        Intent newIntent = new Intent(App.getAppContext(), ControlIntentHandler.class);
        newIntent.setAction(intent.getAction());
        if (intent.getExtras() != null)
            newIntent.putExtras(intent.getExtras());

        ControlIntentHandler.handleIntent(newIntent);

    }
}
