/*
 * Looks up service info by class and checks whether it exists.
 */
package unnamed;

public interface ServiceProvider {
    ServiceInfo getService(Class cls);

    boolean hasService(Class cls);
}
