/*
 * Builds one finished-request event and hands it to each listener on that listener's own executor.
 * The registry's listeners are copied under a lock, and the request's own callback, when present,
 * is appended last. Each listener gets its own ResponseDispatchTask wrapping the same event, and
 * an executor that rejects its task does not stop the others.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import org.chromium.net.CronetException;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlResponseInfo;

/**
 * Information about a finished request, delivered to the registered listeners.
 */
public final class RequestFinishedEvent extends BaseRequestInfo {
  @Override
  public RequestFinishedInfo.Metrics getMetrics() {
    // metricsRequested is static, so the first getMetrics call on any event sets it for all events
    // in the process; the metrics object is returned either way.
    if (!metricsRequested) {
      metricsRequested = true;
    }
    return metrics;
  }

  public static void notifyRequestFinished(RequestRegistry registry, String url, Collection connectionMigrationOptions, RequestCallback callback, int status, UrlResponse responseInfo, CronetException exception) {
    RequestFinishedEvent requestFinishedEvent = new RequestFinishedEvent(url, connectionMigrationOptions, new MetricsCollector(), status, responseInfo, exception);
    List<Object> allListeners = new ArrayList<>();
    // Copying under the map's lock lets dispatch run without holding it, and listeners added or
    // removed meanwhile do not affect this event.
    synchronized (registry.finishedListeners) {
      allListeners.addAll(registry.finishedListeners.values());
    }
    if (callback != null) {
      allListeners.add(callback);
    }

    for (Object obj : allListeners) {
      RequestCallback requestCallback = (RequestCallback) obj;

      try {
        ResponseDispatchTask task = new ResponseDispatchTask(4, requestCallback, requestFinishedEvent);
        requestCallback.listener.getExecutor().execute(task);
      } catch (RejectedExecutionException e) {
        // listeners whose executor rejects the task are skipped
      }
    }
  }

  public static boolean metricsRequested;

  public RequestFinishedEvent(String url, Collection connectionMigrationOptions, MetricsCollector metrics, int status, UrlResponseInfo responseInfo, CronetException exception) {
    super(url, connectionMigrationOptions, metrics, status, responseInfo, exception);
  }
}
