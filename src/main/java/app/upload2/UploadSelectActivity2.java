/*
 * Exposes the transfer manager singleton's task list to a screen, both as LiveData and as a direct
 * snapshot, and forwards lifecycle callbacks to it. setCallbacks installs the five callbacks on
 * the shared manager, and the static mask variant nulls any callback whose bit is set before
 * delegating. Because the callbacks live on a process-wide singleton, onCleared resets all five to
 * null when this model is discarded, so the manager stops calling into the closed screen.
 */
package app.upload2;

import androidx.lifecycle.LiveData;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.transfer.MyFileTransferManager;
import app.transfer.TransferTask;

import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.List;

public final class UploadSelectActivity2 extends BaseViewModel {
    @NotNull
    public final LiveData<List<TransferTask>> tasksLiveData = MyFileTransferManager.Companion.getInstance().getTransferItemsObservable();

    @NotNull
    public final LiveData<List<TransferTask>> getTasksLiveData() {
        return this.tasksLiveData;
    }

    @NotNull
    public final List<TransferTask> getTasks() {
        // Asks the manager on each call instead of reading the LiveData value.
        return MyFileTransferManager.Companion.getInstance().getTransferItems();
    }

    public final void setCallbacks(@Nullable Function1<? super TransferTask, Unit> onStart, @Nullable Function1<? super TransferTask, Unit> onFinish, @Nullable Function2<? super TransferTask, ? super Float, Unit> onProgress, @Nullable Function1<? super TransferTask, Unit> onError, @Nullable Function3<? super TransferTask, ? super Boolean, ? super String, Unit> onResult) {
        MyFileTransferManager.Companion.getInstance().setCallbacks(onStart, onFinish, onProgress, onError, onResult);
    }

    /**
     * Bits 1, 2, 4, 8 and 16 null onStart, onFinish, onProgress, onError and onResult in turn;
     * mask 5 clears onStart and onProgress and keeps the rest.
     */
    public static void setCallbacks$default(UploadSelectActivity2 viewModel, Function1 onStart, Function1 onFinish, Function2 onProgress, Function1 onError, Function3 onResult, int mask, Object marker) {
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
    public void onCleared() {
        MyFileTransferManager.Companion.getInstance().setCallbacks(null, null, null, null, null);
    }
}
