/*
 * Defers one call on owner.callback until run() executes, using the tag and extras captured at
 * construction. A kind of 0 calls extraCallback, and every other kind calls onPostMessage; both
 * receive extras first and tag second.
 */
package unnamed;

import android.os.Bundle;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final CallbackHost owner;
    public final String tag;
    public final Bundle extras;

    public CallbackRunnable(CallbackHost owner, String tag, Bundle extras, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.tag = tag;
        this.extras = extras;
    }

    @Override
    public final void run() {
        int i = kind;
        Bundle bundle = extras;
        String str = tag;
        CallbackHost callbackHost = owner;
        switch (i) {
            case 0:
                callbackHost.callback.extraCallback(bundle, str);
                return;
            default:
                callbackHost.callback.onPostMessage(bundle, str);
        }
    }
}
