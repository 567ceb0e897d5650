/*
 * Base for converters between a Java type and JSON. Subclasses supply the streaming write and read
 * methods. The final helpers send strings, Readers, Writers and JsonElement trees through those
 * two methods by wrapping them in the matching reader or writer. The tree and string helpers turn
 * IOException into the unchecked JsonIOException, while the stream helpers let it propagate.
 */
package serial.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

public abstract class TypeAdapter<T> {

    public abstract void write(JsonWriter out, T value) throws IOException;

    public abstract T read(JsonReader in) throws IOException;

    public final T fromReader(Reader reader) throws IOException {
        // Reads a single value; the reader is neither closed here nor checked for trailing content
        // after that value.
        return read(new JsonReader(reader));
    }

    public final T fromString(String json) throws IOException {
        return fromReader(new StringReader(json));
    }

    public final T fromJsonTree(JsonElement jsonTree) {
        try {
            return read(new JsonTreeReader(jsonTree));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    public final TypeAdapter<T> nullSafe() {
        // Each call builds a new wrapper around this adapter.
        return new NullSafeTypeAdapter<>(this);
    }

    public final String toJsonString(T value) {
        StringWriter stringWriter = new StringWriter();
        try {
            toWriter(stringWriter, value);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        return stringWriter.toString();
    }

    public final void toWriter(Writer out, T value) throws IOException {
        write(new JsonWriter(out), value);
    }

    public final JsonElement toJsonTree(T value) {
        try {
            JsonTreeWriter jsonWriter = new JsonTreeWriter();
            write(jsonWriter, value);
            // get returns the single element assembled from the calls made by write.
            return jsonWriter.get();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }
}
