/*
 * Its B method casts the argument to TransferTask and returns ConvertExtKt.mapTask of it.
 */
package app.upload2;

import app.transfer.TransferTask;

import yh.l_2;

public final class TaskMapper implements l_2 {
    public TaskMapper() {
    }

    @Override
    public final Object B(Object o) {
        return ConvertExtKt.mapTask((TransferTask) o);
    }

    public TaskMapper(int i) {
    }
}
