/*
 * Stateless event handler that passes each received Event straight to AnalyticsConnectorImpl.zza;
 * the shared INSTANCE serves wherever an EventHandler is needed.
 */
package unnamed;

import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

public final class AnalyticsEventForwarder implements EventHandler {
  public static final AnalyticsEventForwarder INSTANCE = new AnalyticsEventForwarder();

  @Override
  public final void handle(Event event) {
    AnalyticsConnectorImpl.zza(event);
  }
}
