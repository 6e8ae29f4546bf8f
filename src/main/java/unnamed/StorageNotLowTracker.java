/*
 * Tracks whether device storage is not low, using the platform's storage OK and storage low
 * broadcasts. getCurrentValue reads the current sticky broadcast for an immediate answer, and
 * handleIntent updates the state as new broadcasts arrive.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class StorageNotLowTracker extends ReceiverConstraintTracker {
    static {
        Logger2.tag("StorageNotLowTracker");
    }

    @Override
    public final Object getCurrentValue() {
        IntentFilter filter = createFilter();
        // Registering a null receiver only returns the current sticky intent matching the filter;
        // it does not subscribe.
        Intent intent = appContext.registerReceiver(null, filter);
        // When no sticky broadcast exists yet, storage is taken as not low.
        if (intent == null || intent.getAction() == null) {
            return true;
        }
        switch (intent.getAction()) {
            case "android.intent.action.DEVICE_STORAGE_LOW":
                return false;
            case "android.intent.action.DEVICE_STORAGE_OK":
                return true;
            default:
                // Any action other than the two filtered ones yields null rather than a Boolean.
                return null;
        }
    }

    @Override
    public final IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.DEVICE_STORAGE_OK");
        filter.addAction("android.intent.action.DEVICE_STORAGE_LOW");
        return filter;
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.getAction() != null) {
            Logger2 logger = Logger2.get();
            intent.getAction();
            logger.debug();
            // Other actions are ignored, and the state stays unchanged.
            switch (intent.getAction()) {
                case "android.intent.action.DEVICE_STORAGE_LOW":
                    setState(false);
                    return;
                case "android.intent.action.DEVICE_STORAGE_OK":
                    setState(true);
                    return;
                default:
                    return;
            }
        }
    }

    public StorageNotLowTracker(Context context, ConfigSource configSource) {
        super(context, configSource);
    }
}
