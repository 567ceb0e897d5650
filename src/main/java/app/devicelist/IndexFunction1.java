/*
 * Adapts IndexFragment.onToggle to a Kotlin one-argument function by casting its argument to
 * Boolean.
 */
package app.devicelist;

import kotlin.jvm.functions.Function1;

public final class IndexFunction1 implements Function1 {
    public IndexFunction1() {}

    @Override
    public final Object invoke(Object p1) {
        return IndexFragment.onToggle((Boolean) p1);
    }

    // The argument is not used.
    public IndexFunction1(int i) {}
}
