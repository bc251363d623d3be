package com.calvotix.status.traffic.install

import java.io.File

/** Called on the main thread as a download of [DownloadService] goes on. */
interface DownloadListener {
    /** [max] is the size in bytes, or 0 when the server does not say. */
    fun onStart(max: Int)
    fun onProgress(progress: Int)
    fun onFail()
    fun onComplete(file: File)
}
