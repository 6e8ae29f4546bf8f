/*
 * Holds one shared ExecutionModule_ExecutorFactory instance, created when the class loads.
 */
package unnamed;

import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;

public abstract class ExecutorHolder {
    public static final ExecutionModule_ExecutorFactory executor = new ExecutionModule_ExecutorFactory();
}
