/*
 * Base class for a Cronet engine that hands request building to CronetRequestBuilder. It passes
 * the builder the URL, the callback, the executor and the engine itself. Subclasses supply
 * createRequest, which turns a full set of request settings into an ExperimentalUrlRequest.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UrlRequest;

public abstract class CronetEngineBase extends ExperimentalCronetEngine {
    @Override
    public final ExperimentalUrlRequest.Builder newUrlRequestBuilder(
        String url,
        UrlRequest.Callback callback,
        Executor executor) {
        return new CronetRequestBuilder(
            url,
            callback,
            executor,
            this);
    }
    
    /**
     * Takes every request setting as a separate argument. These are priority, annotations, the
     * cache and connection-migration switches, and direct-executor permission. They also include
     * the traffic-stats tag and uid, plus a flag saying whether the tag was set. The rest are a
     * finished-request listener, idempotency, the HTTP method, the header list, and an upload
     * provider with its own executor.
     */
    public abstract ExperimentalUrlRequest createRequest(
        String url,
        UrlRequest.Callback callback,
        Executor executor,
        int priority,
        java.util.ArrayList requestAnnotations,
        boolean disableCache,
        boolean disableConnectionMigration,
        boolean allowDirectExecutor,
        int trafficStatsTag,
        boolean trafficStatsTagSet,
        int trafficStatsUid,
        RequestFinishedInfo.Listener requestFinishedListener,
        long idempotency,
        String method,
        java.util.ArrayList headers,
        UploadDataProvider uploadDataProvider,
        Executor uploadDataProviderExecutor);
}
