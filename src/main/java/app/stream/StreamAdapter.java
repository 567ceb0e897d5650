package app.stream;

import annotations.NotNull;

import java.util.stream.Stream;

import zi.Sequence;

public final class StreamAdapter {
    @NotNull
    public static final <T> Sequence<T> adapt(@NotNull Stream<T> stream) {
        return new StreamWrapper<>(stream);
    }
}
