package com.mivivio.applets.remote

/** The applets entry as the remote config describes it. */
data class AppletInfo(val name: String?, val description: String?)
