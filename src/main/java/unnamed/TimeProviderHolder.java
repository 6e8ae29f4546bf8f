/*
 * Holds a single shared time provider factory, created when the class is initialized and reached
 * through a static field.
 */
package unnamed;

import com.google.firebase.sessions.FirebaseSessionsComponent_MainModule_Companion_TimeProviderFactory;

public abstract class TimeProviderHolder {
    public static final FirebaseSessionsComponent_MainModule_Companion_TimeProviderFactory timeProvider = new FirebaseSessionsComponent_MainModule_Companion_TimeProviderFactory();
}
