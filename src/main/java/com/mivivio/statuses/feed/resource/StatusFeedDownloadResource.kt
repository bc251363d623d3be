package com.mivivio.statuses.feed.resource

/** The download of a status's media file. */
class StatusFeedDownloadResource {
    enum class DownloadStatus {
        Downloading,
        Success,
        Fail
    }
}
