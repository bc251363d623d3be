package com.mivivio.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/** Base of the mod's fragments: a fragment that is its own lifecycle owner for LiveData. */
open class CCBaseFragment : Fragment(), LifecycleOwner
