/*
 * Gson adapter that reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern, using the
 * default locale and time zone. FACTORY creates a new adapter only when the raw type is exactly
 * java.sql.Date and returns null for any other type, so Gson looks elsewhere for those. A JSON
 * null reads as a Java null, and a null date writes a JSON null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateTypeAdapter extends TypeAdapter<java.sql.Date> {

    /**
     * SimpleDateFormat keeps mutable state, so read and write both hold the lock on this while
     * using it.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            if (typeToken.getRawType() == java.sql.Date.class)
                return (TypeAdapter<T>) new SqlDateTypeAdapter();
            return null;
        }
    };

    private SqlDateTypeAdapter() {}

    @Override
    public final java.sql.Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        synchronized (this) {
            TimeZone originalTimeZone = dateFormat.getTimeZone();
            try {
                java.util.Date parsedDate = dateFormat.parse(s);
                return new java.sql.Date(parsedDate.getTime());
            } catch (ParseException e) {
                // A parse failure becomes a JsonSyntaxException carrying the input text and the
                // reader's previous path.
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPreviousPath(), e);
            } finally {
                // Runs after every parse, successful or not, and puts the format's time zone back
                // to what it was before.
                dateFormat.setTimeZone(originalTimeZone);
            }
        }
    }

    @Override
    public final void write(JsonWriter out, java.sql.Date value) throws IOException {
        if (value == null){
            out.nullValue();
            return;
        }

        String dateFormatAsString;
        synchronized (this) {
            dateFormatAsString = dateFormat.format(value);
        }
        out.value(dateFormatAsString);
    }
}
