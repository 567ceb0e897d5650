package app.image;

import java.io.File;

import r.p0_2;

/**
 * Writes data to a file.
 */
public interface Encoder<T> {
    /**
     * @param data    The data to write.
     * @param file    The file to write the data to.
     * @param options The options to apply when encoding.
     */
    boolean encode(@p0_2 T data, @p0_2 File file, @p0_2 Options options);
}
