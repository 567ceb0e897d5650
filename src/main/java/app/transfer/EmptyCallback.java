/*
 * A zero-argument Kotlin function whose invoke does nothing and always returns Unit.INSTANCE.
 */
package app.transfer;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class EmptyCallback implements Function0 {
    public EmptyCallback() {}

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public EmptyCallback(int i) {}
}
