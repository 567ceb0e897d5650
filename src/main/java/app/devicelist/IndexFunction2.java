/*
 * Adapts IndexFragment.onDialogResult to a Kotlin two-argument function, casting the arguments to
 * Boolean and String in that order.
 */
package app.devicelist;

import kotlin.jvm.functions.Function2;

public final class IndexFunction2 implements Function2 {
    public IndexFunction2() {}

    @Override
    public final Object invoke(Object p1, Object p2) {
        return IndexFragment.onDialogResult((Boolean) p1, (String) p2);
    }

    // The argument is not used.
    public IndexFunction2(int i) {}
}
