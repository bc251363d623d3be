package com.mivivio.wormhole.viewmodel

/** A message the wormhole screen shows as a toast; a() gives its text. */
class b(private val message: String) {
    fun a(): String = message
}
