/*
 * A Function0 whose invoke only returns Unit through InputDialog.unit; InputDialog's cancel click
 * passes one.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;

public final class UnitCallback implements Function0 {
    public UnitCallback() {
    }

    @Override
    public final Object invoke() {
        return InputDialog.unit();
    }

    public UnitCallback(int unused) {
    }
}
