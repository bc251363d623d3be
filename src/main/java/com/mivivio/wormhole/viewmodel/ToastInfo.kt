package com.mivivio.wormhole.viewmodel

/** A message the wormhole screen shows as a toast. */
class ToastInfo(val message: String)
