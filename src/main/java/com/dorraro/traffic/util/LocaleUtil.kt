package com.dorraro.traffic.util

import java.util.Locale

object LocaleUtil {

    /** The device's country code in upper case, e.g. "US"; empty when the locale has none. */
    fun getUpperCaseCountry(): String = Locale.getDefault().country.uppercase(Locale.ROOT)
}
