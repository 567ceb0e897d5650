/*
 * Creates empty, uniquely named .jpg files in the shared Pictures directory and .apk files in the
 * app's external Downloads directory, returning null when creation fails.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class MediaFiles {
    @NotNull
    public static final MediaFiles DEFAULT = new MediaFiles(0);

    public MediaFiles() {}

    // 默认参数版本：mask 第 2 位置位时 path 取 null
    public static File createImageFileDefault(MediaFiles files, Context context, String path, int mask, Object handler) {
        return files.createImageFile(context, (mask & 2) != 0 ? null : path);
    }

    @Nullable public final File createImageFile(@NotNull Context context, @Nullable String path) {
        Intrinsics.checkNotNullParameter(context, "context");
        //在写入sd卡的时候创建一个新文件
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMdd_HHmmss", Locale.getDefault());
        String timeStamp = sdf.format(new Date());
        File distFile = null;
        // The prefix starts with 'Pic_', which meets createTempFile's three-character minimum.
        // With a null path it is 'Pic_' plus the timestamp and '_'. createTempFile appends a
        // random part before '.jpg', so two calls in the same second still get different names.
        String fileName = "Pic_" + (path != null ? path : "") + timeStamp + '_';
        File mFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        try {
            distFile = File.createTempFile(fileName, ".jpg", mFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distFile;
    }

    @Nullable
    public final File createApkFile(@NotNull Context context, @NotNull String filename) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filename, "filename");
        // A filename shorter than three characters makes createTempFile throw, which ends in null;
        // if storageDir is null, createTempFile uses the system temporary directory instead.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        try {
            return File.createTempFile(filename, ".apk", storageDir);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public MediaFiles(int i) {}
}
