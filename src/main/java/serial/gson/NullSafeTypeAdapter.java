/*
 * Decorates another TypeAdapter so that JSON null maps to Java null in both directions, and the
 * delegate only ever sees non-null values and non-null tokens.
 */
package serial.gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class NullSafeTypeAdapter<T> extends TypeAdapter<T> {

    private final TypeAdapter<T> delegate;

    public NullSafeTypeAdapter(TypeAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            delegate.write(out, value);
        }
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed so the reader moves past it before returning.
            in.nextNull();
            return null;
        }
        return delegate.read(in);
    }
}
