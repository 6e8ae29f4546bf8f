/*
 * Gson factory that returns its adapter only for matching types and returns null otherwise, so
 * Gson goes on to other factories. Kind 0 matches the exact raw class, kind 1 matches any subtype
 * through a HierarchyAdapter, and kind 2 or any other value matches an equal TypeToken.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class TypeAdapterFactoryImpl implements TypeAdapterFactory
{
    public final int kind;
    /**
     * Holds a Class for kinds 0 and 1 and a TypeToken for other kinds; a value of the wrong type
     * throws ClassCastException when cast.
     */
    public final Object value;
    public final TypeAdapter adapter;

    public TypeAdapterFactoryImpl(Object value, TypeAdapter adapter, int kind)
    {
        this.kind = kind;
        this.value = value;
        this.adapter = adapter;
    }

    @Override
    public final TypeAdapter create(Gson gson, TypeToken token)
    {
        TypeAdapter adapter = this.adapter;
        TypeAdapter typeAdapter2 = null;
        Object value = this.value;
        int kind = this.kind;
        switch (kind)
        {
            default:
            case 2:

                if (!token.equals((TypeToken) value)) return typeAdapter2;

                return adapter;
            case 1:

                TypeAdapter typeAdapter = typeAdapter2;
                Class rawType = token.getRawType();
                // For example, with value Number.class, a token for Integer passes and gets a
                // HierarchyAdapter for Integer, while a token for String gets null.
                if (!((Class) value).isAssignableFrom(rawType))
                {
                    return typeAdapter;
                }
                return new HierarchyAdapter(this, rawType);
            case 0:

                // This is a reference comparison, so in kind 0 a subclass of value does not match.
                if (token.getRawType() != (Class) value)
                {
                    return typeAdapter2;
                }

                return adapter;

        }

    }

    @Override
    public String toString()
    {
        TypeAdapter adapter = this.adapter;
        Object value = this.value;
        int i = this.kind;
        switch (i)
        {
            case 0:
                return "Factory[type=" + ((Class) value).getName() + ",adapter=" + adapter + "]";
            case 1:
                return "Factory[typeHierarchy=" + ((Class) value).getName() + ",adapter=" + adapter + "]";
        }


        // Kind 2 and any other kind fall back to Object's default string.
        return super.toString();
    }
}
