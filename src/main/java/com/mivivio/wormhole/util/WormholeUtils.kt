/*
 * Picks the wormhole backend for the build flavor fixed in FLAVOR. The flavor is matched
 * case-insensitively against three families, and each family maps to its own app id, token and
 * domain. getLoginUrl joins these three into an SSO redirect URL. A flavor outside the families
 * gets empty strings and an empty URL.
 */
package com.mivivio.wormhole.util

import android.text.TextUtils

object WormholeUtils {

    /**
     * Passed without encoding as the redirectUrl query value in getLoginUrl.
     */
    val REDIRECT_URL = "aerowhatsapp://connect"
    const val SSO_PROVIDER_ID = "oidc-google"

    // Build flavor this app is built for; selects the wormhole backend.
    private const val FLAVOR = "Aero"

    /**
     * Example: with FLAVOR "Aero", isFlavor("Aero", "Aero2") is true and isFlavor("FM") is false.
     */
    private fun isFlavor(vararg flavors: String): Boolean =
        flavors.any { FLAVOR.equals(it, ignoreCase = true) }

    private fun isGbFamily(): Boolean =
        isFlavor("Hey", "HeyUnclone", "Yo", "YoUnclone", "Gb", "GbUnclone", "WhatsappPlus")

    private fun isFM(): Boolean = isFlavor("FM")

    private fun isAero(): Boolean = isFlavor("Aero", "Aero2")

    @JvmStatic
    fun getAppId(): String {
        // The branch order decides precedence if a flavor matched more than one family;
        // getAppToken and getDomain check in the same order.
        return when {
            isGbFamily() -> {
                "GBWhatsApp"
            }
            isFM() -> {
                "FMWhatsApp"
            }
            isAero() -> {
                "AeroWhatsApp"
            }
            else -> ""
        }
    }

    @JvmStatic
    fun getAppToken(): String {
        return when {
            isGbFamily() -> {
                "YOUR_GB_ACCESS_TOKEN"
            }
            isFM() -> {
                "YOUR_FM_ACCESS_TOKEN"
            }
            isAero() -> {
                "YOUR_AERO_ACCESS_TOKEN"
            }
            else -> ""
        }
    }

    @JvmStatic
    fun getDomain(): String {
        return when {
            isGbFamily() -> {
                "api.first-server.example"
            }
            isFM() -> {
                "api.second-server.example"
            }
            isAero() -> {
                "api.third-server.example"
            }
            else -> {
                ""
            }
        }
    }

    @JvmStatic
    fun isWormholeEnabled(): Boolean {
        // True exactly when getAppId would return a non-empty id.
        return isGbFamily() || isFM() || isAero()
    }

    fun getLoginUrl(): String {
        val domain = getDomain()
        val appId = getAppId()
        val appToken = getAppToken()
        // If any part is empty, the whole URL is empty, so callers get "" rather than a partial
        // address.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(appId)
            || TextUtils.isEmpty(appToken)
        ) {
            return ""
        }
        // The SSO provider id goes into the path. redirectUrl, appid and access_token are appended
        // as query parameters without URL encoding.
        return "https://$domain/_matrix/client/unstable/org.matrix.msc2858/login/sso/redirect/$SSO_PROVIDER_ID?redirectUrl=$REDIRECT_URL&appid=$appId&access_token=$appToken"
    }

}
