/*
 * Wraps ConstructorAccessor for a given class, passing on its NoSuchMethodException.
 */
package unnamed;

public final class ReflectiveConstructor extends ConstructorAccessor {

    public ReflectiveConstructor(Class type) throws NoSuchMethodException {
        super(type);
    }

}
