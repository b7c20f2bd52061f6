/*
 * Builds paths for OTA files in an "ota" folder. The folder sits under the app's external cache
 * directory, or under the external storage root when that directory is null. getFilePath creates
 * the folder first and stores it in the shared filesDir, so the returned path follows the context
 * of the latest call.
 */
package com.solretro.ota.util

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.util.Log

import java.io.File

object OtaFileUtils {
    private const val TAG = "OtaFileUtils"

    private const val FILE_DIR = "ota"
    /**
     * The ota directory, set again by each getFilePath call.
     */
    private var filesDir = Environment.getExternalStorageDirectory().absolutePath

    fun getFilePath(context: Context, name: String): String {
        createFileDirectories(context, FILE_DIR)
        return filesDir + File.separator + name
    }

    fun isFileExist(filePath: String?): Boolean {
        return File(filePath).exists()
    }

    /**
     * Returns false for a null or empty path, a failed delete or a caught exception, so false does
     * not say which of these happened.
     */
    fun deleteFilePath(filePath: String?): Boolean {
        return try {
            if (!TextUtils.isEmpty(filePath)) {
                File(filePath).delete()
            } else false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    /**
     * filesDir is assigned before mkdirs runs, and a mkdirs failure is only logged, so callers
     * still receive the path.
     */
    private fun createFileDirectories(context: Context, dirName: String) {
        try {
            val otaCacheDir = context.applicationContext.externalCacheDir
            var rootDir = Environment.getExternalStorageDirectory().absolutePath
            otaCacheDir?.let {
                rootDir = otaCacheDir.path
            }
            filesDir = rootDir + File.separator + dirName
            val file = File(filesDir)
            if (!file.exists()) {
                val b = file.mkdirs()
                Log.i(TAG, "创建OTA文件夹:$b ${file.absolutePath}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
