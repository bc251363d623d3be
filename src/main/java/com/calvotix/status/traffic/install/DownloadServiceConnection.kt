/*
 * Binds to the download service and shows a non-cancelable dialog holding a horizontal progress
 * bar while an update downloads, then passes the finished file to onDownloadComplete. On
 * connection it registers a listener on the service. onStart sets the bar's maximum and shows the
 * dialog. onProgress advances the bar only while the dialog is showing. onFail and onComplete
 * close the dialog.
 */
package com.calvotix.status.traffic.install

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.view.ViewGroup
import android.widget.ProgressBar

import com.calvotix.status.traffic.util.ResMgr

import java.io.File

class DownloadServiceConnection(private val context: Context, private val onDownloadComplete: (File) -> Unit) : ServiceConnection {
    private var downloadService: IDownloadService? = null
    /**
     * Built lazily on first use, which happens from the listener callbacks rather than at
     * construction.
     */
    private val progressBar: ProgressBar by lazy {
        ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
    private val dialog: AlertDialog by lazy {
        AlertDialog.Builder(context)
                .setTitle(ResMgr.getString("s_updating_message"))
                .setView(progressBar)
                .setCancelable(false)
                .create()
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // Only DownloadService's local binder is accepted; any other binder leaves downloadService
        // null and registers no listener.
        if (service is DownloadService.LocalBinder) {
            downloadService = service.getService()
            downloadService?.setDownloadListener(object : DownloadListener {
                override fun onStart(max: Int) {
                    progressBar.max = max
                    dialog.show()
                }

                override fun onProgress(progress: Int) {
                    // The check reads the bar's current value before updating it, so the dialog is
                    // dismissed on the call after the maximum is reached. For example, with max
                    // 100, a call setting 100 is followed by a call that dismisses the dialog.
                    if (progressBar.progress >= progressBar.max) {
                        dialog.dismiss()
                        return
                    }

                    // Progress arriving before onStart has shown the dialog, or after it has
                    // closed, is dropped.
                    if (!dialog.isShowing) {
                        return
                    }
                    progressBar.progress = progress
                }

                override fun onFail() {
                    dialog.cancel()
                }

                override fun onComplete(file:File) {
                    dialog.cancel()
                    onDownloadComplete.invoke(file)
                }
            })
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        downloadService = null
    }
}
