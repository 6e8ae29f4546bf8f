/*
 * Gson factory that supplies an adapter only for java.sql.Timestamp. It builds a
 * TimestampTypeAdapter around whatever Date adapter the Gson instance already resolves.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson this factory does not handle the type, so Gson moves on to its
        // other factories.
        if (type.getRawType() != Timestamp.class) {
            return null;
        }

        // Asking gson for the Date adapter reuses any custom Date handling registered on that
        // instance.
        TypeAdapter<Date> dateAdapter = gson.getAdapter(Date.class);

        return (TypeAdapter<T>) new TimestampTypeAdapter(dateAdapter);
    }
}
