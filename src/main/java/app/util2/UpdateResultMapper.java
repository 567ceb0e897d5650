package app.util2;

import cn.torvorio.library_framework_xg.utils.MyUpdateHelper;

import yh.l_2;

public final class UpdateResultMapper implements l_2 {
    public UpdateResultMapper() {}

    /**
     * Casts its argument to Boolean, so any other type throws ClassCastException.
     */
    @Override
    public final Object B(Object it) {
        return MyUpdateHelper.resetUpdateCache((Boolean) it);
    }

    public UpdateResultMapper(int i) {}
}
