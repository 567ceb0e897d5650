package app.transfer;

import ah.t2_2;

import yh.a_2;

/**
 * Returns the same value on every call; the int constructor ignores its argument.
 */
public final class EmptyCallback implements a_2 {
    public EmptyCallback() {}

    @Override
    public final Object invoke() {
        return t2_2.a;
    }

    public EmptyCallback(int i) {}
}
