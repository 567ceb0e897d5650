package app.image;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An interface for decoding resources.
 *
 * @param <T> The type of the data the resource will be decoded from.
 * @param <Z> The type of the decoded resource.
 */
public interface ResourceDecoder<T, Z> {
    /**
     * Decodes a resource from the given source.
     *
     * @param source The data to decode.
     * @param width The width for the resource.
     * @param height The height for the resource.
     * @param options The set of options
     */
    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
        throws IOException;

    /**
     * Returns true if this decoder can decode the given source.
     *
     * @param source The data that may be decoded.
     * @param options The set of options
     */
    boolean handles(@NonNull T source, @NonNull Options options) throws IOException;
}
