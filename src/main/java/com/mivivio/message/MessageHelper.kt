package com.mivivio.message

import X.MessageSender
import app.core.jid.MediaItem
import java.io.File
import java.io.FileNotFoundException

/** Sends media to chats through the messenger. */
object MessageHelper {
    /** Sends the photo to each chat; a missing file is refused before anything is sent. */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun sendPhotoTo(jids: List<MediaItem>, photo: File, caption: String?) {
        if (!photo.isFile) throw FileNotFoundException(photo.path)
        for (jid in jids) MessageSender.sendPhoto(jid.rawString, photo.path, caption)
    }
}
