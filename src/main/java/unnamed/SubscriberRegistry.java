/*
 * Finds a listener's event subscriber methods and wraps each one as a subscriber bound to one
 * EventBus. Two static caches, keyed weakly by class, compute per-class data once and share it
 * across all registries. findSubscribers reads the method list from the first cache and groups the
 * wrapped subscribers by event type.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.eventbus.AllowConcurrentEvents;
import com.google.common.eventbus.EventBus;
import com.google.common.util.concurrent.UncheckedExecutionException;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.concurrent.ConcurrentMap;

public final class SubscriberRegistry {
    public final ConcurrentMap registry;
    public final EventBus eventBus;

    public static final LoadingCache subscriberMethodsCache = CacheBuilder.newBuilder().weakKeys().build(new SubscriberMethodsLoader());

    public static final LoadingCache subscriberFlagsCache = CacheBuilder.newBuilder().weakKeys().build(new SubscriberFlagsLoader());

    public SubscriberRegistry(EventBus bus) {
        this.registry = Maps.newConcurrentMap();
        this.eventBus = (EventBus)Preconditions.checkNotNull(bus);
    }

    public final HashMultimap findSubscribers(Object listener) {
        HashMultimap subscribers = HashMultimap.create();
        Class clazz = listener.getClass();

        Iterator it;
        try {
            // The first lookup for a class runs SubscriberMethodsLoader. If the loader fails, its
            // cause is rethrown when unchecked, and otherwise the UncheckedExecutionException
            // itself is thrown.
            it = ((ImmutableList)subscriberMethodsCache.getUnchecked(clazz)).iterator();
        } catch (UncheckedExecutionException ee) {
            Throwables.throwIfUnchecked(ee.getCause());
            throw ee;
        }

        while(it.hasNext()) {
            Method method = (Method)it.next();
            // The event type is the first parameter type, so each cached method must take at least
            // one parameter.
            Class eventType = method.getParameterTypes()[0];
            boolean concurrent;
            if (method.getAnnotation(AllowConcurrentEvents.class) != null) {
                concurrent = true;
            } else {
                concurrent = false;
            }

            EventBus bus = this.eventBus;
            // Methods annotated AllowConcurrentEvents get a ConcurrentSubscriber and all others
            // get a SimpleSubscriber. One event type may map to several subscribers.
            if (concurrent) {
                subscribers.put(eventType, new ConcurrentSubscriber(bus, listener, method));
            } else {
                subscribers.put(eventType, new SimpleSubscriber(bus, listener, method));
            }
        }

        return subscribers;
    }
}
