package com.calviren.mod.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One mini-app tab: its page [url], [id], tab [name], whether its page may use the camera and microphone. */
@Parcelize
data class AppletsLoadingData(
    val url: String,
    val id: Int,
    val name: String? = null,
    val permission: Boolean = false,
    var isSelect: Boolean = false
) : Parcelable {

    fun hasPermission(): Boolean = permission
}
