package com.mivivio.colorphone

import com.mivivio.downloader.Downloader
import com.mivivio.utils.LogUtil

/** Notes how the download of the default colour-phone video ended. */
class DefaultVideoDownloadCallback : Downloader.Callback {
    override fun onSuccess(path: String) {
        LogUtil.d(TAG, "default video downloaded to $path")
    }

    override fun onFailure(error: String) {
        LogUtil.w(TAG, "default video download failed: $error")
    }

    companion object {
        private const val TAG = "ColorPhone"
    }
}
