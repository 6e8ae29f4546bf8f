/*
 * Chooses once, at class load, the dispatcher used for delays. It uses the fallback executor by
 * default, or the main thread dispatcher when the kotlinx.coroutines.main.delay property is true
 * and a main dispatcher exists.
 */
package unnamed;

public abstract class MainDispatcherHolder {
    public static final DelayProvider Main;

    static {
        final int property = SystemPropsHolder.processorCount;
        String property2 = null;
        // If a security manager forbids reading the property, it is treated as absent and the
        // fallback is used.
        try {
            property2 = System.getProperty("kotlinx.coroutines.main.delay");
        }
        catch (SecurityException ex) {}
        DelayProvider main;
        // The main dispatcher is used for delays only when the property is explicitly true.
        if (property2 != null ? !Boolean.parseBoolean(property2) : true) {
            main = FallbackExecutor.instance;
        }
        else {
            final Dispatcher defaultDispatcher = DispatchersHolder.defaultDispatcher;
            final MainThreadDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
            main = mainDispatcher;
            final MainThreadDispatcher immediate = mainDispatcher != null ? mainDispatcher.immediate : null;
            if (main == null) {
                main = FallbackExecutor.instance;
            }
        }
        Main = main;
    }
}
