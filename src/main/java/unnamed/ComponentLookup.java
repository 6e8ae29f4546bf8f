/*
 * Declares a lookup that returns a ComponentFactory for a class, plus a check for whether one
 * exists.
 */
package unnamed;

public interface ComponentLookup {
    ComponentFactory getFactory(Class type);

    boolean hasFactory(Class type);
}
