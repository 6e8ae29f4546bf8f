/*
 * A dialog click listener whose action code picks what happens on the owner rf0. Codes 0 and any
 * unknown code set its k to false, and code 1 hands the owner to rf0.b$1. Code 2 builds a VIEW
 * intent for rf0.q with browser extras and passes it to the owner's g.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ads_mobile_sdk.rf0;
import ads_mobile_sdk.rw0;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;
    public final rf0 owner;

    public DialogButtonListener(rf0 customTabsController, int i) {
        this.action = i;
        this.owner = customTabsController;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                rf0 customTabsController = this.owner;
                customTabsController.getClass();
                customTabsController.k.set(false);
                return;
            case 1:
                rf0.b$1(this.owner);
                return;
            case 2:
                rf0 customTabsController2 = this.owner;
                rw0 customTabsLauncher = customTabsController2.g;
                Uri uri = rf0.q;
                // The same static URI is opened on every click, whatever dialog button was
                // pressed.
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                Bundle bundle = new Bundle();
                // The session key is added even with a null binder; its presence marks the VIEW
                // intent as a custom-tab request.
                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                String str = customTabsController2.p;
                // While p is still null, the helper gets the property name, and the following
                // throw null raises a NullPointerException if it returns, so no intent is
                // launched.
                if (str != null) {
                    // The extras are attached only after the package name is known, so the intent
                    // never goes out without it.
                    bundle.putString("com.android.browser.application_id", str);
                    intent.putExtras(bundle);
                    customTabsLauncher.a(intent);
                    return;
                }
                ColorMath.throwUninitializedProperty("packageName");
                throw null;
            // Any code other than 1 or 2 behaves exactly like code 0.
            default:
                rf0 customTabsController3 = this.owner;
                customTabsController3.getClass();
                customTabsController3.k.set(false);
                return;
        }
    }
}
