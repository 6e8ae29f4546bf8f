/*
 * Gson factory that wraps an object acting as a JsonSerializer, a JsonDeserializer or both, and
 * applies it only to the types it matches. Matching uses the exact token, optionally any request
 * whose raw class is the token's type, or, when no token is given, any subclass of baseType. For
 * any other type it returns null, so Gson moves on to the next factory.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Creates a {@link TreeTypeAdapter} for types that match the given token or base class.
 */
public final class SerializerAdapterFactory implements TypeAdapterFactory {

    public final TypeToken<?> typeToken;
    public final boolean matchSubtypes;
    public final Class<?> baseType;
    public final JsonSerializer serializer;
    public final JsonDeserializer deserializer;

    public SerializerAdapterFactory(Object typeAdapter, TypeToken<?> typeToken, boolean matchSubtypes, Class<?> base) {
        // One object may fill both roles, in which case both fields point to it.
        this.serializer = typeAdapter instanceof JsonSerializer ? (JsonSerializer) typeAdapter : null;
        this.deserializer = typeAdapter instanceof JsonDeserializer ? (JsonDeserializer) typeAdapter : null;
        // Such an object is refused: if failWithParts returns, throw null raises a
        // NullPointerException, so the constructor never completes.
        if (serializer == null && deserializer == null) {
            FatalErrorHandler.failWithParts("Type adapter ", typeAdapter.getClass().getName()," must implement JsonSerializer or JsonDeserializer");
            throw null;
        }
        this.typeToken = typeToken;
        this.matchSubtypes = matchSubtypes;
        this.baseType = base;
    }
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        boolean isMatch;
        if (this.typeToken != null) {
            // With matchSubtypes set, a token for Foo.class also matches a request for Foo<Bar>,
            // because its raw class is Foo.
            isMatch = this.typeToken.equals(type) || (this.matchSubtypes && this.typeToken.getType() == type.getRawType());
        } else {
            // Reached only without a token, so baseType must then be non-null.
            isMatch = baseType.isAssignableFrom(type.getRawType());
        }
        // Passing this as the skip-past factory lets TreeTypeAdapter fetch a delegate from later
        // factories for whichever half is null.
        return isMatch
                ? new TreeTypeAdapter<>(this.serializer, this.deserializer, gson, type, this)
                : null;
    }
}
