/*
 * Reads one JSON value from a JsonReader and returns it as a Number.
 */
package serial.gson;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public interface NumberAdapter {
    Number read(JsonReader in) throws IOException;
}
