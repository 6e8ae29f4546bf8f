/*
 * Lookup contract that reports whether a component class exists and returns it.
 */
package unnamed;

public interface ComponentRegistry2 {
    boolean hasComponent(Class<?> c);

    Component getComponent(Class<?> c);
}
