package com.mivivio.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

/** Base of the mod's screens: an AppCompat activity that is its own lifecycle owner for LiveData. */
open class CCBaseActivity : AppCompatActivity(), LifecycleOwner {
    val lifecycleOwner: LifecycleOwner
        get() = this
}
