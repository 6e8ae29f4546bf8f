/*
 * Holds one shared EventStoreModule_DbNameFactory, created when this class is first initialized.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;

public abstract class DbNameFactoryHolder {
    public static final EventStoreModule_DbNameFactory dbNameFactory = new EventStoreModule_DbNameFactory();
}
