/*
 * Acts as both a Continuation and a SuccessContinuation for one FirebaseRemoteConfig, passing each
 * callback's input with that config to FirebaseRemoteConfig.h or FirebaseRemoteConfig.b.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigContinuation implements Continuation, SuccessContinuation {
    public final FirebaseRemoteConfig config;

    public RemoteConfigContinuation(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.config = firebaseRemoteConfig;
    }

    @Override
    public Task then(Object o) {
        // The success result is cast to Void, which has no instances, so any non-null result
        // throws ClassCastException.
        return FirebaseRemoteConfig.h(this.config, (Void)o);
    }

    @Override
    public Object then(Task task) {
        return FirebaseRemoteConfig.b(this.config, task);
    }
}
