package app.image;

import java.io.File;

import androidx.annotation.NonNull;

/**
 * Writes data to a file.
 */
public interface Encoder<T> {
    /**
     * @param data    The data to write.
     * @param file    The file to write the data to.
     * @param options The options to apply when encoding.
     */
    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
