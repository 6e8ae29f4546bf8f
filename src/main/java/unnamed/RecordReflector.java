/*
 * Supports Java records for Gson by calling Class.isRecord, Class.getRecordComponents,
 * RecordComponent.getName and RecordComponent.getType reflectively. The Method objects are looked
 * up once at construction, which throws ClassNotFoundException or NoSuchMethodException on a
 * runtime without them. Component names and types come back in declaration order, which matches
 * the canonical constructor's parameters. Reflective failures are rethrown through
 * ReflectionHelper.
 */
package unnamed;

import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class RecordReflector extends ReflectionFactory {
    public final Method getNameMethod;
    /**
     * Field initializers run before the constructor body, so these lookups happen before
     * RecordComponent is loaded.
     */
    public final Method getRecordComponentsMethod = Class.class.getMethod("getRecordComponents", new Class[0]);
    public final Method getTypeMethod;
    public final Method isRecordMethod = Class.class.getMethod("isRecord", new Class[0]);

    public RecordReflector() throws ClassNotFoundException, NoSuchMethodException {
        Class<?> recordComponentClass = Class.forName("java.lang.reflect.RecordComponent");
        this.getNameMethod = recordComponentClass.getMethod("getName", new Class[0]);
        this.getTypeMethod = recordComponentClass.getMethod("getType", new Class[0]);
    }

    @Override
    public final Constructor getConstructor(Class cls) {
        try {
            // For a non-record class getRecordComponents returns null, and .length throws
            // NullPointerException, which is not caught; isSupported is the check to run first.
            Object[] methodGetRecordComponents = (Object[]) this.getRecordComponentsMethod.invoke(cls, new Object[0]);
            Class[] clsArr = new Class[methodGetRecordComponents.length];
            for (int i = 0; i < methodGetRecordComponents.length; i++) {
                // For record Point(int x, String y) the array becomes [int.class, String.class],
                // selecting the constructor Point(int, String).
                clsArr[i] = (Class) this.getTypeMethod.invoke(methodGetRecordComponents[i], new Object[0]);
            }
            return cls.getDeclaredConstructor(clsArr);
        } catch (ReflectiveOperationException e) {
            throw ReflectionHelper.createExceptionForRecordReflectionException(e);
        }
    }

    @Override
    public final String[] getFieldNames(Class cls) {
        try {
            Object[] methodGetRecordComponents = (Object[]) this.getRecordComponentsMethod.invoke(cls, new Object[0]);
            String[] strArr = new String[methodGetRecordComponents.length];
            for (int i = 0; i < methodGetRecordComponents.length; i++) {
                strArr[i] = (String) this.getNameMethod.invoke(methodGetRecordComponents[i], new Object[0]);
            }
            return strArr;
        } catch (ReflectiveOperationException e) {
            throw ReflectionHelper.createExceptionForRecordReflectionException(e);
        }
    }

    @Override
    public final Method getAccessorMethod(Class cls, Field field) {
        try {
            // getMethod finds only public methods; for field x it looks up the no-arg x().
            return cls.getMethod(field.getName(), new Class[0]);
        } catch (ReflectiveOperationException e) {
            throw ReflectionHelper.createExceptionForRecordReflectionException(e);
        }
    }

    @Override
    public final boolean isSupported(Class cls) {
        try {
            return ((Boolean) this.isRecordMethod.invoke(cls, new Object[0])).booleanValue();
        } catch (ReflectiveOperationException e) {
            throw ReflectionHelper.createExceptionForRecordReflectionException(e);
        }
    }
}
