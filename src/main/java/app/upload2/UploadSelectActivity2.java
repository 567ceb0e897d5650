package app.upload2;

import androidx.lifecycle.s0_2;

import ah.t2_2;

import annotations.l_2;
import annotations.m_2;

import app.transfer.MyFileTransferManager;
import app.transfer.TransferTask;

import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel;

import yh.p_2;
import yh.q_2;

import java.util.List;

public final class UploadSelectActivity2 extends BaseViewModel {
    @l_2
    public final s0_2<List<TransferTask>> tasksLiveData = MyFileTransferManager.companion.getInstance().transferItemsObservable;

    @l_2
    public final s0_2<List<TransferTask>> getTasksLiveData() {
        return this.tasksLiveData;
    }

    @l_2
    public final List<TransferTask> getTasks() {
        return MyFileTransferManager.companion.getInstance().transferItems;
    }

    /**
     * Callbacks are stored on the shared manager instance, so any later setCallbacks call replaces
     * them.
     */
    public final void setCallbacks(@m_2 yh.l_2<? super TransferTask, t2_2> onStart, @m_2 yh.l_2<? super TransferTask, t2_2> onFinish, @m_2 p_2<? super TransferTask, ? super Float, t2_2> onProgress, @m_2 yh.l_2<? super TransferTask, t2_2> onError, @m_2 q_2<? super TransferTask, ? super Boolean, ? super String, t2_2> onResult) {
        MyFileTransferManager.companion.getInstance().setCallbacks(onStart, onFinish, onProgress, onError, onResult);
    }

    /**
     * Each mask bit nulls one callback: 1 start, 2 finish, 4 progress, 8 error, 16 result.
     * Example: mask 6 clears finish and progress. marker is not read.
     */
    public static void setCallbacks$default(UploadSelectActivity2 viewModel, yh.l_2 onStart, yh.l_2 onFinish, p_2 onProgress, yh.l_2 onError, q_2 onResult, int mask, Object marker) {
        if ((mask & 1) != 0) {
            onStart = null;
        }

        if ((mask & 2) != 0) {
            onFinish = null;
        }

        if ((mask & 4) != 0) {
            onProgress = null;
        }

        if ((mask & 8) != 0) {
            onError = null;
        }

        if ((mask & 16) != 0) {
            onResult = null;
        }

        viewModel.setCallbacks(onStart, onFinish, onProgress, onError, onResult);
    }

    @Override
    public void g() {
        MyFileTransferManager.companion.getInstance().setCallbacks(null, null, null, null, null);
    }
}
