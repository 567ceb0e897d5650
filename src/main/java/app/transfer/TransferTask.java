/*
 * Holds the state of one transfer of an app or a file to a list of target devices, plus helpers
 * that turn that state into a display name, status label, size text, progress text and icon. The
 * identity fields are fixed at construction, while status, fileName, taskSize, processedSize and
 * progress can change through setters. fileType 0 selects the app path, which takes its name and
 * icon from appItem and its own status labels; any other value selects the file path. copy,
 * copy$default, the componentN accessors, equals, hashCode and toString follow the Kotlin
 * data-class pattern over all thirteen fields. The masked constructor fills in defaults before the
 * primary constructor's null checks run.
 */
package app.transfer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.valtedex.phone.R;
import com.valtedex.phone.ui.activity.upload_select.apps.AppItem;

import androidx.core.content.res.ResourcesCompat;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TransferTask {

    /**
     * Read only when fileType is 0. A null value gives an empty display name and a null icon.
     */
    @Nullable
    public final AppItem appItem;

    /**
     * Can change through setFileName. For any fileType other than 0, a null or empty value makes
     * getDisplayName fall back to a fixed placeholder label.
     */
    @Nullable
    public String fileName;
    /**
     * 0 selects the app branch in getDisplayName, getStatusText and getAppIcon; every other value
     * takes the file branch.
     */
    public final int fileType;

    @Nullable
    public final Uri fileUri;

    @Nullable
    public final String downloadFolder;

    @Nullable
    public final String downloadName;
    /**
     * Defaults to 0 and changes only through setProcessedSize. No formatting method here reads it,
     * but equals and hashCode include it.
     */
    public long processedSize;

    /**
     * getStatusText switches on this value. Both the constructor and the setter reject null, so it
     * is never null.
     */
    @NotNull
    public ClipboardUtils status;

    /**
     * Required and non-null. The masked constructor has no default for it, so every constructor
     * path takes it from the caller.
     */
    @NotNull
    public final List<String> taskDeviceIds;
    /**
     * The masked constructor defaults this to a time-based value. Like every other field, it takes
     * part in equals.
     */
    public final long taskId;

    /**
     * A byte count as read by getSizeText, which divides it by 1024 twice. Null means unknown and
     * shows a fixed label instead of a number.
     */
    @Nullable
    public Long taskSize;
    public final int transferType;
    /**
     * getProgressText formats this to one decimal place, and getProgressPercent truncates it
     * toward zero.
     */
    public float progress;

    // Copies the task, taking the current value for every argument whose bit is set in mask.
    public static TransferTask copy$default(TransferTask transferTask, long taskId, int transferType, int fileType, AppItem appItem, Uri fileUri, String fileName, ClipboardUtils status, String downloadFolder, String downloadName, List taskDeviceIds, Long taskSize, long processedSize, float progress, int mask, Object obj) {
        // Example: mask 8127 is all thirteen bits (8191) minus 64, so it keeps every current value
        // except status and only the passed status changes. Mask 0 uses every argument as passed.
        return transferTask.copy((mask & 1) != 0 ? transferTask.taskId : taskId, (mask & 2) != 0 ? transferTask.transferType : transferType, (mask & 4) != 0 ? transferTask.fileType : fileType, (mask & 8) != 0 ? transferTask.appItem : appItem, (mask & 16) != 0 ? transferTask.fileUri : fileUri, (mask & 32) != 0 ? transferTask.fileName : fileName, (mask & 64) != 0 ? transferTask.status : status, (mask & 128) != 0 ? transferTask.downloadFolder : downloadFolder, (mask & 256) != 0 ? transferTask.downloadName : downloadName, (mask & 512) != 0 ? transferTask.taskDeviceIds : taskDeviceIds, (mask & 1024) != 0 ? transferTask.taskSize : taskSize, (mask & 2048) != 0 ? transferTask.processedSize : processedSize, (mask & 4096) != 0 ? transferTask.progress : progress);
    }

    @NotNull
    public final String getDisplayName() {
        if (this.fileType == 0) {
            String str = "";
            AppItem appItem = this.appItem;
            // The assignment inside the condition reads the app's original name. A null appItem
            // skips that read and returns the initial empty string, and a null name also returns
            // empty, so app tasks never yield null.
            if (appItem != null && (str = appItem.getOriginalNme()) == null) {
                return "";
            }
            return str;
        }
        // File tasks show fileName unless it is null or empty, in which case a fixed placeholder
        // label is returned.
        return (this.fileName == null || this.fileName.length() == 0 ? "本地文件" : this.fileName).toString();
    }

    @NotNull
    public final String getSizeText() {
        Long taskSize = this.taskSize;
        // A null size returns a fixed label and skips formatting.
        if (taskSize == null) {
            return "未知大小";
        }
        Intrinsics.checkNotNull(taskSize);
        long size = taskSize.longValue();
        double unit = 1024;
        // Dividing the long by a double gives a double, so fractions survive. 5242880 gives 5.0,
        // printed as "5.00 MB", and 524288 gives "0.50 MB". Some default locales print a comma as
        // the decimal separator.
        String str = String.format(Locale.getDefault(), "%.2f", Arrays.copyOf(new Object[]{Double.valueOf((size / unit) / unit)}, 1));
        Intrinsics.checkNotNullExpressionValue(str, "format(...)");
        return str.concat(" MB");
    }

    /**
     * component1 through component13 return the fields in constructor order, which is the order
     * Kotlin destructuring relies on.
     */
    public final long component1() {
        return this.taskId;
    }

    @NotNull
    public final List<String> component10() {
        return this.taskDeviceIds;
    }

    @Nullable
    public final Long component11() {
        return this.taskSize;
    }

    public final long component12() {
        return this.processedSize;
    }

    public final float component13() {
        return this.progress;
    }

    public final int component2() {
        return this.transferType;
    }

    public final int component3() {
        return this.fileType;
    }

    @Nullable
    public final AppItem component4() {
        return this.appItem;
    }

    @Nullable
    public final Uri component5() {
        return this.fileUri;
    }

    @Nullable
    public final String component6() {
        return this.fileName;
    }

    @NotNull
    public final ClipboardUtils component7() {
        return this.status;
    }

    @Nullable
    public final String component8() {
        return this.downloadFolder;
    }

    @Nullable
    public final String component9() {
        return this.downloadName;
    }

    @NotNull
    public final TransferTask copy(long taskId, int transferType, int fileType, @Nullable AppItem appItem, @Nullable Uri fileUri, @Nullable String fileName, @NotNull ClipboardUtils status, @Nullable String downloadFolder, @Nullable String downloadName, @NotNull List<String> taskDeviceIds, @Nullable Long taskSize, long processedSize, float progress) {
        // Only status and taskDeviceIds are checked because they are the only non-null reference
        // parameters; the other references may be null.
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(taskDeviceIds, "taskDeviceIds");
        return new TransferTask(taskId, transferType, fileType, appItem, fileUri, fileName, status, downloadFolder, downloadName, taskDeviceIds, taskSize, processedSize, progress);
    }

    @Nullable
    public final AppItem getAppItem() {
        return this.appItem;
    }

    @Nullable
    public final String getDownloadFolder() {
        return this.downloadFolder;
    }

    @Nullable
    public final String getDownloadName() {
        return this.downloadName;
    }

    @Nullable
    public final String getFileName() {
        return this.fileName;
    }

    public final int getFileType() {
        return this.fileType;
    }

    @Nullable
    public final Uri getFileUri() {
        return this.fileUri;
    }

    public final long getProcessedSize() {
        return this.processedSize;
    }

    @NotNull
    public final String getStatusText() {
        String str;
        // FINISHING and COMPLETE each choose between two labels depending on whether fileType is
        // 0. The other statuses ignore fileType.
        switch (this.status) {
            case PENDING:
                str = "等待中";
                break;
            case PREPARING:
                str = "准备中";
                break;
            case TRANSFERRING:
                str = "上传中";
                break;
            case FINISHING:
                str = this.fileType == 0 ? "安装中" : "推送中";
                break;
            case COMPLETE:
                str = this.fileType == 0 ? "已安装" : "已推送";
                break;
            case ERROR:
                str = "上传失败";
                break;
            // Reached only when status holds a constant not listed above; that case throws
            // NoWhenBranchMatchedException instead of returning a label.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return str;
    }

    public final long getTaskId() {
        return this.taskId;
    }

    public final int getTransferType() {
        return this.transferType;
    }

    public final void setFileName(@Nullable String fileName) {
        this.fileName = fileName;
    }

    public final void setProcessedSize(long processedSize) {
        this.processedSize = processedSize;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
    }

    public final void setStatus(@NotNull ClipboardUtils status) {
        // Throws on null, which keeps status usable by getStatusText and hashCode without further
        // checks.
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public final void setTaskSize(@Nullable Long taskSize) {
        this.taskSize = taskSize;
    }

    /**
     * A null status or taskDeviceIds throws before any field is assigned. The list reference is
     * stored, not copied, so changes made through the caller's reference show through
     * getTaskDeviceIds.
     */
    public TransferTask(long taskId, int transferType, int fileType, @Nullable AppItem appItem, @Nullable Uri fileUri, @Nullable String fileName, @NotNull ClipboardUtils status, @Nullable String downloadFolder, @Nullable String downloadName, @NotNull List<String> taskDeviceIds, @Nullable Long taskSize, long processedSize, float progress) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(taskDeviceIds, "taskDeviceIds");
        this.taskId = taskId;
        this.transferType = transferType;
        this.fileType = fileType;
        this.appItem = appItem;
        this.fileUri = fileUri;
        this.fileName = fileName;
        this.status = status;
        this.downloadFolder = downloadFolder;
        this.downloadName = downloadName;
        this.taskDeviceIds = taskDeviceIds;
        this.taskSize = taskSize;
        this.processedSize = processedSize;
        this.progress = progress;
    }

    // The form MyFileTransferManager queues a task with: fileType, its app or its Uri and the target
    // devices, every other field at its default (a new id, transferType 1, PENDING, empty folder
    // and name, unknown size, no progress).
    public TransferTask(int fileType, @Nullable AppItem appItem, @Nullable Uri fileUri, @NotNull List<String> taskDeviceIds) {
        // The mask is 7651, leaving bits 4, 8, 16 and 512 clear, so the caller's fileType,
        // appItem, fileUri and device list pass through. The null status is replaced by PENDING
        // before the primary constructor's null check runs.
        this(0L, 0, fileType, appItem, fileUri, null, null, null, null, taskDeviceIds, null, 0L, 0.0f, 1 | 2 | 32 | 64 | 128 | 256 | 1024 | 2048 | 4096, null);
    }

    // Uses the default for every argument whose bit is set in mask; the default id is the current time minus a random offset.
    public TransferTask(long taskId, int transferType, int fileType, AppItem appItem, Uri fileUri, String fileName, ClipboardUtils status, String downloadFolder, String downloadName, List taskDeviceIds, Long taskSize, long processedSize, float progress, int mask, DefaultConstructorMarker marker) {
        // nextLong(1000000, 9999999) excludes its upper bound, so the default id lies between
        // 1,000,000 and 9,999,998 milliseconds before now. fileType and taskDeviceIds have no
        // default branch and always come from the arguments.
        this((mask & 1) != 0 ? System.currentTimeMillis() - Random.Default.nextLong(1000000L, 9999999L) : taskId, (mask & 2) != 0 ? 1 : transferType, fileType, (mask & 8) != 0 ? null : appItem, (mask & 16) != 0 ? null : fileUri, (mask & 32) != 0 ? null : fileName, (mask & 64) != 0 ? ClipboardUtils.PENDING : status, (mask & 128) != 0 ? "" : downloadFolder, (mask & 256) != 0 ? "" : downloadName, taskDeviceIds, (mask & 1024) != 0 ? null : taskSize, (mask & 2048) != 0 ? 0L : processedSize, (mask & 4096) != 0 ? 0.0f : progress);
    }

    @NotNull
    public final ClipboardUtils getStatus() {
        return this.status;
    }

    @NotNull
    public final List<String> getTaskDeviceIds() {
        return this.taskDeviceIds;
    }

    @Nullable
    public final Long getTaskSize() {
        return this.taskSize;
    }

    @Nullable
    public final Drawable getAppIcon(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // App tasks return the app's own icon, or null when there is no appItem. Every other
        // fileType loads a bundled mipmap, which getDrawable can also return as null.
        if (this.fileType == 0) {
            AppItem appItem = this.appItem;
            if (appItem != null) {
                return appItem.getAppIcon(context);
            }
            return null;
        }
        return ResourcesCompat.getDrawable(context.getResources(), R.mipmap.F, null);
    }

    @NotNull
    public final String getProgressText() {
        // Uses one decimal place in the default locale. A progress of 42.37 gives "42.4", and
        // rounding turns 99.96 into "100.0".
        String str = String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(this.progress)}, 1));
        Intrinsics.checkNotNullExpressionValue(str, "format(...)");
        return str;
    }

    public final float getProgress() {
        return this.progress;
    }

    public final int getProgressPercent() {
        // The int cast truncates toward zero, so 99.9 gives 99 while getProgressText shows "99.9".
        return (int) this.progress;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransferTask)) {
            return false;
        }
        TransferTask transferTask = (TransferTask) obj;
        // Compares all thirteen fields. Because status, fileName, taskSize, processedSize and
        // progress can change, two equal tasks can stop being equal after a setter call.
        if (this.taskId != transferTask.taskId || this.transferType != transferTask.transferType || this.fileType != transferTask.fileType || !Intrinsics.areEqual(this.appItem, transferTask.appItem) || !Intrinsics.areEqual(this.fileUri, transferTask.fileUri) || !Intrinsics.areEqual(this.fileName, transferTask.fileName) || this.status != transferTask.status || !Intrinsics.areEqual(this.downloadFolder, transferTask.downloadFolder) || !Intrinsics.areEqual(this.downloadName, transferTask.downloadName) || !Intrinsics.areEqual(this.taskDeviceIds, transferTask.taskDeviceIds) || !Intrinsics.areEqual(this.taskSize, transferTask.taskSize) || this.processedSize != transferTask.processedSize) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
        // equals consistent with Float.hashCode below.
        return Float.compare(this.progress, transferTask.progress) == 0;
    }

    @Override
    public int hashCode() {
        // Runs the usual 31-multiplier chain over the same fields, in the same order, as equals,
        // with null references adding 0. Any setter call changes the result, so a task must not be
        // changed while it serves as a hash key.
        int hash = ((((Long.hashCode(this.taskId) * 31) + this.transferType) * 31) + this.fileType) * 31;
        AppItem appItem = this.appItem;
        int hash2 = (hash + (appItem == null ? 0 : appItem.hashCode())) * 31;
        Uri fileUri = this.fileUri;
        int hash3 = (hash2 + (fileUri == null ? 0 : fileUri.hashCode())) * 31;
        String fileName = this.fileName;
        int hash4 = (((hash3 + (fileName == null ? 0 : fileName.hashCode())) * 31) + this.status.hashCode()) * 31;
        String downloadFolder = this.downloadFolder;
        int hash5 = (hash4 + (downloadFolder == null ? 0 : downloadFolder.hashCode())) * 31;
        String downloadName = this.downloadName;
        int hash6 = (((hash5 + (downloadName == null ? 0 : downloadName.hashCode())) * 31) + this.taskDeviceIds.hashCode()) * 31;
        Long taskSize = this.taskSize;
        return ((((hash6 + (taskSize != null ? taskSize.hashCode() : 0)) * 31) + Long.hashCode(this.processedSize)) * 31) + Float.hashCode(this.progress);
    }

    @Override
    @NotNull
    public String toString() {
        // Lists every field in constructor order after a fixed class label.
        return "MyFileTransferTask(taskId=" + this.taskId + ", transferType=" + this.transferType + ", fileType=" + this.fileType + ", appItem=" + this.appItem + ", fileUri=" + this.fileUri + ", fileName=" + this.fileName + ", status=" + this.status + ", downloadFolder=" + this.downloadFolder + ", downloadName=" + this.downloadName + ", taskDeviceIds=" + this.taskDeviceIds + ", taskSize=" + this.taskSize + ", processedSize=" + this.processedSize + ", progress=" + this.progress + ")";
    }
}
