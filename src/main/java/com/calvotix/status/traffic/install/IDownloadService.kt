/*
 * What bound clients see of DownloadService: setting or clearing its listener.
 */
package com.calvotix.status.traffic.install

interface IDownloadService {
    fun setDownloadListener(listener: DownloadListener?)
}
