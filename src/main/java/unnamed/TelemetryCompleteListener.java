/*
 * Records one finished Google Play services API call as a MethodInvocation telemetry entry. On
 * completion, onComplete looks up the connection for the stored ApiKey and settles timing and
 * batching limits from the root telemetry configuration. For a connected client it also applies
 * the per-connection configuration chosen by resolveTelemetryConfiguration. It turns the task
 * outcome into status and error codes and hands the entry to the manager's zaw. Nothing is
 * recorded when telemetry is off at either level or when the connection's client is not a
 * BaseGmsClient.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfigManager;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.util.ArrayUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TelemetryCompleteListener implements OnCompleteListener {

    public final ApiKey apiKey;
    public final GoogleApiManager apiManager;
    public final long startRealtime;
    /**
     * A positive value turns timing on and is reported as the entry's start time; startRealtime is
     * the elapsedRealtime base that the duration is measured from.
     */
    public final long timingDuration;
    public final int methodKey;

    public TelemetryCompleteListener(GoogleApiManager apiManager, int methodKey, ApiKey apiKey, long timingDuration, long startRealtime) {
        this.apiManager = apiManager;
        this.methodKey = methodKey;
        this.apiKey = apiKey;
        this.timingDuration = timingDuration;
        this.startRealtime = startRealtime;
    }

    /**
     * Returns the connection's telemetry configuration only if method telemetry is on there, the
     * method key passes the lists, and the value zac returns is below
     * getMaxMethodInvocationsLogged; otherwise it returns null. An allowlist, when present,
     * decides alone: with allowlist {5, 7}, key 6 gives null even if there is no disallowlist.
     */
    public static ConnectionTelemetryConfiguration resolveTelemetryConfiguration(zabq connection, BaseGmsClient baseGmsClient, int methodKey) {
        int[] methodInvocationMethodKeyDisallowlist;
        ConnectionTelemetryConfiguration telemetryConfiguration = baseGmsClient.getTelemetryConfiguration();
        if (telemetryConfiguration == null || !telemetryConfiguration.getMethodInvocationTelemetryEnabled()) {
            return null;
        }
        int[] methodInvocationMethodKeyAllowlist = telemetryConfiguration.getMethodInvocationMethodKeyAllowlist();
        if (methodInvocationMethodKeyAllowlist == null) {
            methodInvocationMethodKeyDisallowlist = telemetryConfiguration.getMethodInvocationMethodKeyDisallowlist();
            if (methodInvocationMethodKeyDisallowlist != null && ArrayUtils.contains(methodInvocationMethodKeyDisallowlist, methodKey)) {
                return null;
            }
        } else if (!ArrayUtils.contains(methodInvocationMethodKeyAllowlist, methodKey)) {
            return null;
        }
        if (connection.zac() < telemetryConfiguration.getMaxMethodInvocationsLogged()) {
            return telemetryConfiguration;
        }
        return null;
    }

    @Override
    public final void onComplete(Task task) {
        GoogleApiManager googleApiManager = this.apiManager;
        if (googleApiManager.zaD()) {
            RootTelemetryConfiguration config = RootTelemetryConfigManager.getInstance().getConfig();
            // A missing root configuration counts as enabled, and the fixed defaults below are
            // then used.
            if (config == null || config.getMethodInvocationTelemetryEnabled()) {
                zabq zab = googleApiManager.zai(this.apiKey);
                if (zab != null && zab.zaf() instanceof BaseGmsClient) {
                    BaseGmsClient baseGmsClient = (BaseGmsClient) zab.zaf();
                    long startTime = this.timingDuration;
                    boolean timingEnabled = startTime > 0L;
                    int gCoreServiceId = baseGmsClient.getGCoreServiceId();
                    int version;
                    int batchPeriodMillis;
                    int maxMethodInvocations;
                    if (config != null) {
                        timingEnabled &= config.getMethodTimingTelemetryEnabled();
                        batchPeriodMillis = config.getBatchPeriodMillis();
                        maxMethodInvocations = config.getMaxMethodInvocationsInBatch();
                        version = config.getVersion();
                        // The per-connection check applies only to a client that has connection
                        // info and is not connecting. If that check rejects the method, the whole
                        // entry is dropped.
                        if (baseGmsClient.hasConnectionInfo() && !baseGmsClient.isConnecting()) {
                            ConnectionTelemetryConfiguration resolvedConfiguration = resolveTelemetryConfiguration(zab, baseGmsClient, this.methodKey);
                            if (resolvedConfiguration == null) {
                                return;
                            }
                            // This replaces the root-combined timing flag instead of combining
                            // with it. The invocation cap also comes from the connection, while
                            // version and batch period stay from the root.
                            timingEnabled = resolvedConfiguration.getMethodTimingTelemetryEnabled() && startTime > 0L;
                            maxMethodInvocations = resolvedConfiguration.getMaxMethodInvocationsLogged();
                        }
                    } else {
                        // Without a root configuration, version 0, up to 100 invocations per batch
                        // and a 5000 ms batch period are used.
                        version = 0;
                        maxMethodInvocations = 100;
                        batchPeriodMillis = 5000;
                    }
                    // Stays -1 when timing is off.
                    int durationMillis = -1;
                    int statusCode;
                    int errorCode;
                    if (task.isSuccessful()) {
                        statusCode = 0;
                        errorCode = 0;
                    } else if (task.isCanceled()) {
                        // Cancellation is reported as status 100 with error -1, and any exception
                        // other than ApiException as status 101.
                        errorCode = -1;
                        statusCode = 100;
                    } else {
                        Exception exception = task.getException();
                        if (exception instanceof ApiException) {
                            Status status = ((ApiException) exception).getStatus();
                            statusCode = status.getStatusCode();
                            ConnectionResult connectionResult = status.getConnectionResult();
                            // An ApiException carries its own status code; the error code comes
                            // from its connection result, or is -1 when there is none.
                            if (connectionResult != null) {
                                errorCode = connectionResult.getErrorCode();
                            } else {
                                errorCode = -1;
                            }
                        } else {
                            statusCode = 101;
                            errorCode = -1;
                        }
                    }
                    long currentTimeMillis;
                    if (timingEnabled) {
                        currentTimeMillis = System.currentTimeMillis();
                        // Duration is measured on the elapsedRealtime clock: a call started at
                        // 10000 and completed at 10250 gives 250 ms. currentTimeMillis is recorded
                        // alongside it.
                        durationMillis = (int) (SystemClock.elapsedRealtime() - this.startRealtime);
                    } else {
                        // With timing off, both times are sent as 0, so a positive timingDuration
                        // is not reported.
                        startTime = 0L;
                        currentTimeMillis = 0L;
                    }
                    googleApiManager.zaw(new MethodInvocation(this.methodKey, statusCode, errorCode, startTime, currentTimeMillis, null, null, gCoreServiceId, durationMillis),
                            version, batchPeriodMillis, maxMethodInvocations);
                }
            }
        }
    }
}
