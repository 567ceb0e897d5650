/*
 * A no-argument function whose invoke always returns t2_2.a.
 */
package app.util;

import ah.t2_2;

import yh.a_2;

public final class UnitFunction implements a_2 {
    public UnitFunction() {}

    @Override public final Object invoke() {
        return t2_2.a;
    }

    public UnitFunction(int i) {}
}
