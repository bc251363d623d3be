/*
 * Builds and cleans cache paths for status traffic files: getTempFilePath creates a named
 * subfolder under the app cache directory when it is missing, and video paths are resolved inside
 * its video folder.
 */
package com.dorraro.traffic.util

import android.content.Context

import java.io.File

object FileUtil {

    /**
     * 获取临时文件目录
     */
    private fun getTempFilePath(context: Context, tempName: String): String {
        val file =
            File("${context.cacheDir}${File.separator}status_traffic${File.separator}${tempName}")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.path
    }

    /**
     * 删除某目录下的所有文件
     * @param dir 要删除文件的路径
     */
    fun deleteAllChildFile(dir: File) {
        // Recurses into folders but deletes only non-directory entries, so the directory tree
        // itself stays in place.
        if (dir.isDirectory) {
            // listFiles returns null when the directory cannot be read, which is treated here as
            // having no children.
            val children = dir.listFiles() ?: arrayOf()
            for (child in children) {
                deleteAllChildFile(child)
            }
        } else {
            dir.delete()
        }
    }

    /**
     * 获取videos目录
     */
    fun getVideoDir(context: Context) =
        getTempFilePath(context, "video")

    /**
     * 获取本地视频路径
     */
    fun getLocalVideoPath(context: Context, fileName: String) =
        "${getVideoDir(context)}${File.separator}${fileName}"

    fun isFileAndExists(file: File) = file.isFile && file.exists()
}
