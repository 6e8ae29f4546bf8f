/*
 * A Gson UnsafeAllocator that creates instances without running a constructor. It invokes a stored
 * static method with the class and a stored id, after Gson's check has rejected interfaces and
 * abstract classes.
 */
package unnamed;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ObjectStreamAllocator extends UnsafeAllocator {
    public final Method method;
    public final int constructorId;

    public ObjectStreamAllocator(int constructorId, Method method) {
        this.method = method;
        this.constructorId = constructorId;
    }

    @Override
    public final Object newInstance(Class c) throws IllegalAccessException, InvocationTargetException {
        UnsafeAllocator.assertInstantiable(c);
        // The null receiver makes this a static call; reflection failures propagate to the caller.
        return this.method.invoke(null, c, this.constructorId);
    }
}
