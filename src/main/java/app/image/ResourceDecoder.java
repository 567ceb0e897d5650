package app.image;

import java.io.IOException;

import l9.v_2;

import r.p0_2;
import r.r0_2;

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
    @r0_2
    v_2<Z> decode(@p0_2 T source, int width, int height, @p0_2 Options options)
        throws IOException;

    /**
     * Returns true if this decoder can decode the given source.
     *
     * @param source The data that may be decoded.
     * @param options The set of options
     */
    boolean handles(@p0_2 T source, @p0_2 Options options) throws IOException;
}
