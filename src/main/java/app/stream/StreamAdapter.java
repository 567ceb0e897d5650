/*
 * Wraps a Java Stream as a Kotlin Sequence so Kotlin code can consume it; the sequence can be
 * iterated only once.
 */
package app.stream;

import org.jetbrains.annotations.NotNull;

import java.util.stream.Stream;

import kotlin.sequences.Sequence;
import kotlin.streams.jdk8.StreamsKt;

public final class StreamAdapter {
    @NotNull
    public static final <T> Sequence<T> adapt(@NotNull Stream<T> stream) {
        return StreamsKt.asSequence(stream);
    }
}
