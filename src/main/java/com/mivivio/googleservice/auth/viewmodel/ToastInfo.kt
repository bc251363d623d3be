package com.mivivio.googleservice.auth.viewmodel

/** A message the sign-in screen shows as a toast. */
data class ToastInfo(val message: String)
