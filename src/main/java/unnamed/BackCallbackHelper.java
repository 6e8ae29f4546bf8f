/*
 * Registers and removes back-navigation callbacks on the platform OnBackInvokedDispatcher,
 * converting untyped dispatcher and callback objects through BackInvokedApi.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackCallbackHelper {
    public static OnBackInvokedDispatcher getDispatcher(Activity activity) {
        return BackInvokedApi.getOnBackInvokedDispatcher(activity);
    }

    /**
     * Wraps backCallback in a SwitchingBackCallback of kind 0 and registers that wrapper. The
     * returned wrapper, not backCallback, is what a later unregister call must receive. A null
     * backCallback throws before anything is registered.
     */
    public static OnBackInvokedCallback register(Object dispatcherObject, BackCallback backCallback) {
        Objects.requireNonNull(backCallback);
        SwitchingBackCallback callback = new SwitchingBackCallback(0, backCallback);
        OnBackInvokedDispatcher dispatcher = BackInvokedApi.asDispatcher(dispatcherObject);
        BackInvokedApi.registerCallback(dispatcher, callback);
        return callback;
    }

    public static void unregister(Object dispatcherObject, Object callbackObject) {
        final OnBackInvokedCallback callback = BackInvokedApi.asCallback(callbackObject);
        final OnBackInvokedDispatcher dispatcher = BackInvokedApi.asDispatcher(dispatcherObject);
        BackInvokedApi.unregisterCallback(dispatcher, callback);
    }
}
