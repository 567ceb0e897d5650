package app.util3

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

/**
 * What a picked file's Uri tells about the file (MyFileTransferManager).
 */
object UriUtils {

    /**
     * The file's name as the provider shows it (OpenableColumns.DISPLAY_NAME), or a file Uri's
     * last path segment; null when neither is known.
     */
    @JvmStatic
    fun queryDisplayName(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path?.let { File(it).name }
        }
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getString(index)
                }
            }
        }
        return null
    }

    /**
     * A path on this device for the Uri: a file Uri's path, or a media provider's DATA column;
     * null when the provider gives none (the caller then copies the content).
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getFilePathFromUri(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path
        }
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
            return null
        }
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (cursor.moveToFirst() && index >= 0 && !cursor.isNull(index)) cursor.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
