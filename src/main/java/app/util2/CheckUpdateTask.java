/*
 * A stateless Runnable whose run only calls MyUpdateHelper.notifyCheckFailed(); both constructors
 * do nothing.
 */
package app.util2;

import cn.torvorio.library_framework_xg.utils.MyUpdateHelper;

public final class CheckUpdateTask implements Runnable {
    public CheckUpdateTask() {}

    @Override
    public final void run() {
        MyUpdateHelper.notifyCheckFailed();
    }

    public CheckUpdateTask(int i) {}
}
