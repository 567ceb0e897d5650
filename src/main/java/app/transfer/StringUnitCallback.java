package app.transfer;

import ah.t2_2;

import yh.l_2;

/**
 * Returns the same value for every input, but a non-String argument still throws
 * ClassCastException.
 */
public final class StringUnitCallback implements l_2 {
    public StringUnitCallback() {}

    @Override
    public final Object B(Object p0) {
        String ip = (String) p0;
        return t2_2.a;
    }

    public StringUnitCallback(int i) {}
}
