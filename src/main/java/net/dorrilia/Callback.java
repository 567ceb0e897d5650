package net.dorrilia;

import r.m0_2;

/**
 * 结果回调。
 */
public interface Callback<T> {

    /**
     * Receives a single result value of type T.
     */
    @m0_2
    void accept(T value);
}
