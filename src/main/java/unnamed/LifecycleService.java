/*
 * A Service base class that drives a lifecycle registry from the service's callbacks. onCreate
 * posts ON_CREATE, onBind and onStart post ON_START, and onDestroy posts ON_STOP and then
 * ON_DESTROY. Events go through a dispatcher that holds the registry and a Handler, and
 * getLifecycle exposes that registry so observers can treat the service as a lifecycle owner.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle$Event;

public abstract class LifecycleService extends Service implements LifecycleHolder {
    public final LocationContext lifecycleRegistry;

    public LifecycleService() {
        LocationContext dispatcher = new LocationContext(0);
        dispatcher.registry = new androidx.lifecycle.a(this);
        // Handler() binds to the Looper of the thread that constructs the service, which is where
        // posted events are delivered.
        dispatcher.handler = new Handler();
        this.lifecycleRegistry = dispatcher;
    }

    @Override // unnamed.LifecycleHolder
    public final z51 getLifecycle() {
        return (androidx.lifecycle.a) this.lifecycleRegistry.registry;
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // getClass() on the intent throws NullPointerException when the intent is null, before any
        // event is posted.
        intent.getClass();
        this.lifecycleRegistry.postEvent(Lifecycle$Event.ON_START);
        // Returning null gives binding clients no IBinder; the only effect of binding is the
        // ON_START event.
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        // The event is posted before super.onCreate, so observers hear of creation first.
        this.lifecycleRegistry.postEvent(Lifecycle$Event.ON_CREATE);
        super.onCreate();
    }

    @Override // android.app.Service
    public void onDestroy() {
        this.lifecycleRegistry.postEvent(Lifecycle$Event.ON_STOP);
        // ON_STOP is posted before ON_DESTROY, so observers pass through the stopped state before
        // destruction.
        this.lifecycleRegistry.postEvent(Lifecycle$Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override // android.app.Service
    public final void onStart(Intent intent, int i) {
        this.lifecycleRegistry.postEvent(Lifecycle$Event.ON_START);
        super.onStart(intent, i);
    }
}
