/*
 * A one-argument Kotlin function that casts its argument to String and returns Unit; a non-String
 * argument throws ClassCastException, while null passes the cast.
 */
package app.transfer;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class StringUnitCallback implements Function1 {
    public StringUnitCallback() {}

    @Override
    public final Object invoke(Object p0) {
        String ip = (String) p0;
        return Unit.INSTANCE;
    }

    public StringUnitCallback(int i) {}
}
