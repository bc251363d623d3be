package com.mivivio.statuses.feed.data

/** One status of the feed as the server lists it, with the local file once its media is downloaded. */
data class StatusFeedItemInfo(
    val statusId: String,
    val url: String,
    val isVideo: Boolean,
    val authorName: String?,
    val authorIcon: String?,
    val timestamp: Long,
    val filePath: String? = null
)

/** A status as the player pages through them: its id and whether it is a video. */
data class StatusFeedInfo(private val id: String, private val video: Boolean) {
    fun statusId(): String = id

    fun isVideo(): Boolean = video
}

/** A row of the feed list. */
data class StatusFeedListItem(val statusId: String, val url: String, val isVideo: Boolean)

/** What a playback page shows: the media file (null until downloaded) and the author header. */
data class StatusFeedPlaybackInfo(
    val statusId: String,
    val mediaPath: String?,
    val avatarUrl: String?,
    val title: String?,
    val subtitle: String
)
