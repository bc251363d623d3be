package com.mivivio.backuprestore.mega

/** Hears how a MEGA sign-in ended: a() when it failed, onLoginSuccess when it worked. */
interface g_2 {
    fun a()

    fun onLoginSuccess()
}
