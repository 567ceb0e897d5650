/*
 * A stateless Runnable whose run only calls MyUpdateHelper.notifyUpToDate(); both constructors do
 * nothing.
 */
package app.util2;

import cn.torvorio.library_framework_xg.utils.MyUpdateHelper;

public final class DownloadUpdateTask implements Runnable {
    public DownloadUpdateTask() {}

    @Override
    public final void run() {
        MyUpdateHelper.notifyUpToDate();
    }

    public DownloadUpdateTask(int i) {}
}
