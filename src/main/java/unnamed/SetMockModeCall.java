/*
 * Remote call that passes the enabled flag to the client's zzI and then completes the task with a
 * null result. If zzI throws, the task is not completed here.
 */
package unnamed;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SetMockModeCall implements RemoteCall {
    public boolean enabled;

    @Override
    public void accept(Object client, Object taskSource) {
        boolean enabled = this.enabled;
        ((zzaz)client).zzI(enabled);
        ((TaskCompletionSource)taskSource).setResult((Object)null);
    }
}
