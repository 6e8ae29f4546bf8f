/*
 * Firebase Provider whose get chooses its call by index. Index 0 calls ComponentRuntime.c with the
 * registrar, and any other value calls ComponentRuntime.Builder.a, so one class can serve two
 * different lazy lookups.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class ComponentProvider implements Provider {
  public final int index;
  public final ComponentRegistrar registrar;

  public ComponentProvider(ComponentRegistrar registrar, int index) {
    this.index = index;
    this.registrar = registrar;
  }

  @Override
  public Object get() {
      ComponentRegistrar registrar = this.registrar;
    switch (index) {
      case 0:
        return ComponentRuntime.c(registrar);
      default:
        return ComponentRuntime.Builder.a(registrar);
    }
  }
}
