package app.util2;

import cn.torvorio.library_framework_xg.utils.MyUpdateHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateResultMapper implements Function1<Boolean, Unit> {
    public UpdateResultMapper() {}

    /**
     * The update dialog's callback: false drops the cached update info.
     */
    @Override
    public final Unit invoke(Boolean it) {
        MyUpdateHelper.resetUpdateCache(it);
        return Unit.INSTANCE;
    }

    public UpdateResultMapper(int i) {}
}
