package app.util3

import java.io.File

/**
 * File helpers of the upload queue (MyFileTransferManager).
 */
object FileUtils {

    /**
     * Deletes everything inside the directory [path] and keeps the directory; nothing happens when
     * it does not exist.
     */
    @JvmStatic
    fun clearDirectory(path: String) {
        File(path).listFiles()?.forEach { it.deleteRecursively() }
    }
}
