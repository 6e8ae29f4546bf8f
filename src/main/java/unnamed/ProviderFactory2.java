/*
 * Firebase Provider that builds its value on every get() with no caching. Kind 0 passes value as a
 * String to ComponentDiscovery.a, and every other kind passes it as a FirebaseApp to
 * FirebaseInstallations.e. A value of the wrong type throws ClassCastException.
 */
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class ProviderFactory2 implements Provider {
    public final int kind;
    public final Object value;

    public ProviderFactory2(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Object value = this.value;
        switch (kind) {
            case 0:
                return ComponentDiscovery.a((String) value);
            default:
                return FirebaseInstallations.e((FirebaseApp) value);
        }
    }
}
