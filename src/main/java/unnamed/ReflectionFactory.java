/*
 * Abstract strategy for reflective access to a class: whether the class is supported, which
 * constructor to use, its field names, and an accessor Method for each field, all supplied by
 * subclasses.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class ReflectionFactory {
    public abstract Constructor getConstructor(final Class type);

    public abstract String[] getFieldNames(final Class type);

    public abstract Method getAccessorMethod(final Class type, final Field field);

    public abstract boolean isSupported(final Class type);
}
