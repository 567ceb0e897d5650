/*
 * Adapts IndexFragment.onToggleChanged to a Kotlin one-argument function, casting the argument to
 * Boolean and returning the result.
 */
package app.devicelist;

import kotlin.jvm.functions.Function1;

public final class IndexFunction1Alt implements Function1 {
    public IndexFunction1Alt() {}

    @Override
    public final Object invoke(Object p1) {
        return IndexFragment.onToggleChanged((Boolean) p1);
    }

    // The argument is not used.
    public IndexFunction1Alt(int i) {}
}
