/*
 * Generic single-method callback; accept is annotated @MainThread for main-thread delivery.
 */
package net.dorrilia;

import androidx.annotation.MainThread;

/**
 * 结果回调。
 */
public interface Callback<T> {

    @MainThread
    void accept(T value);
}
