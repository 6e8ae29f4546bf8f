package unnamed;

import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Pairs an {@link ApiKey} with an associated {@link TaskCompletionSource}.
 */
public final class ApiKeyTaskHolder {
    /**
     * Each holder gets its own task source; it is never shared between holders.
     */
    public final TaskCompletionSource emptyQueryTaskSource = new TaskCompletionSource<>();
    public final ApiKey apiKey;

    public ApiKeyTaskHolder(ApiKey apiKey) {
        this.apiKey = apiKey;
    }
}
