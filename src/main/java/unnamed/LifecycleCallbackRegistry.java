/*
 * Keeps named LifecycleCallback objects in a synchronized map keyed by tag and fans lifecycle
 * events out to them. The state starts at 0, and onCreate2 sets it to 1. onCreate2 hands each
 * callback the sub-bundle saved under its tag. onSaveInstanceState2 writes each callback's state
 * back under that same tag, so the tag links saved state to its callback when the host is
 * recreated.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.Map;

final public class LifecycleCallbackRegistry {
    final public Map callbacks;
    public int state;
    public Bundle savedState;
    public LifecycleCallbackRegistry() {
        this.callbacks = Collections.synchronizedMap(new ArrayMap());
        this.state = 0;
    }

    public final void addCallback(String tag, LifecycleCallback callback) {
        Map callbacks = this.callbacks;
        // A second callback with a tag already present is rejected through throwIllegalArgument,
        // and the first one stays registered.
        if (!callbacks.containsKey(tag)) {
            callbacks.put(tag, callback);
            int currentState = this.state;
            // A callback added after onCreate2 has run is handed to a DispatchRunnable3 posted on
            // the main looper, so it runs later rather than inside this call.
            if (currentState > 0) {
                (new Handler(Looper.getMainLooper())).post(new DispatchRunnable3(16, this, callback, tag));
            }

        } else {
            ProtoRegistryFunctions.throwIllegalArgument(StringUtils.concat("LifecycleCallback with tag ", tag, " already added to this fragment."));
        }
    }

    public final void onCreate2(Bundle savedInstanceState) {
        this.state = 1;
        this.savedState = savedInstanceState;

        for (Object o: this.callbacks.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            LifecycleCallback callback = (LifecycleCallback) entry.getValue();
            String tag = (String) entry.getKey();
            Bundle callbackState = null;
            if (savedInstanceState != null) {
                // getBundle returns null for a tag with no saved entry, so such a callback sees
                // the same null as on a first start.
                callbackState = savedInstanceState.getBundle(tag);
            }

            callback.onCreate(callbackState);
        }
    }

    public final void onSaveInstanceState2(Bundle outState) {
        // With a null outState nothing is saved, and no callback's onSaveInstanceState runs.
        if (outState != null) {
            for (Object o : this.callbacks.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                // Each callback writes into its own fresh Bundle, so callbacks cannot overwrite
                // each other's keys.
                Bundle callbackState = new Bundle();
                ((LifecycleCallback) entry.getValue()).onSaveInstanceState(callbackState);
                outState.putBundle((String) entry.getKey(), callbackState);
            }

        }
    }
}
