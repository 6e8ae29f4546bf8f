/*
 * Builds a Gson adapter only for enum types: for any other type, or for the bare Enum class, it
 * returns null so Gson moves on to its other factories. A subclass of an enum that is not itself
 * an enum is mapped to its superclass first.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class EnumTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        final Class<? extends Enum> aClass = Enum.class;
        if (!aClass.isAssignableFrom(rawType) || rawType == aClass) {
            return null;
        }
        if (!rawType.isEnum()) {
            rawType = rawType.getSuperclass(); // handle anonymous subclasses
        }
        return (TypeAdapter<T>) new EnumAdapter(rawType);
    }
}
