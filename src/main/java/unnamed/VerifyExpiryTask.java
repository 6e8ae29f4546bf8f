package unnamed;

import android.content.ContentValues;
import android.widget.Toast;
import jp.ne.telriro.ccice.evdafen.R;

/**
 * Stand-in for the licence server path, whose endpoint is not known: it reaches no server and
 * always refuses. Kind 1 asks about a licence key (data1: the key, data2: the device, both
 * encrypted) and tells the user the key was refused; kind 2 asks for a subscription's expiry date
 * (purchase_token, subscription_id) and confirms none, so no expiry date is stored.
 */
public final class VerifyExpiryTask implements Runnable {
    public final ContentValues values;
    public final int kind;

    public VerifyExpiryTask(ContentValues values, int kind) {
        this.values = values;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppLogger.debug("IabManager", "licence server: refused (kind " + kind + ")");
        if (kind == 1) {
            AppContext.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContext.context, R.string.license_key_refused, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
