// Stand-in for the advertising-ID service (Google Play services): it is not here, so no ID is available.
package com.dorraro.traffic.advertisingid

object AdvertisingIdService {

    /** The device's advertising ID; always null here. */
    fun getId(): String? = null
}
