/*
 * Stateless component factory that passes the container to a static method of the analytics
 * connector registrar and returns whatever that method builds. The shared INSTANCE serves all
 * callers.
 */
package unnamed;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class AnalyticsRegistrarFactory
    implements ComponentFactory
{

    public static final AnalyticsRegistrarFactory INSTANCE = new AnalyticsRegistrarFactory();

    @Override
    public final Object create(ComponentContainer componentcontainer)
    {
        return AnalyticsConnectorRegistrar.zza(componentcontainer);
    }

}
