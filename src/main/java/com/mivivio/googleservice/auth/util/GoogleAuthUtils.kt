/*
 * Supplies the per-module sign-in settings (app id, app token and login-service domain) and builds
 * the single sign-on login URL from them. Each getter compares the fixed value "Aero" against
 * groups of module names and returns the value of the first matching group, or an empty string.
 * loginUrl combines all three values and yields an empty string when any of them is empty.
 */
package com.mivivio.googleservice.auth.util

import android.text.TextUtils

object GoogleAuthUtils {

    const val SSO_PROVIDER_ID = "oidc-google"

    /**
     * Deep link the login service redirects back to after sign-in.
     * **/
    val REDIRECT_URL: String = "exampleapp://connect"

    @JvmStatic
    fun getAppId(): String {
        // Traced with "Aero": the first group and "FM" do not match, and the third group matches
        // on "Aero", so this returns the third app id and the empty fallback is not reached.
        return if ("Aero".equals("Hey", ignoreCase = true)
            || "Aero".equals("HeyUnclone", ignoreCase = true)
            || "Aero".equals("Yo", ignoreCase = true)
            || "Aero".equals("YoUnclone", ignoreCase = true)
            || "Aero".equals("Gb", ignoreCase = true)
            || "Aero".equals("GbUnclone", ignoreCase = true)
            || "Aero".equals("WhatsappPlus", ignoreCase = true)
        ) {
            "YOUR_APP_ID_1"
        } else if ("Aero".equals("FM", ignoreCase = true)) {
            "YOUR_APP_ID_2"
        } else if ("Aero".equals("Aero", ignoreCase = true) || "Aero".equals("Aero2", ignoreCase = true)) {
            "YOUR_APP_ID_3"
        } else {
            ""
        }
    }

    /**
     * Get Token by each MODULE/APP
     */
    @JvmStatic
    fun getAppToken(): String {
        // Uses the same groups in the same order as getAppId, so a module gets its token from the
        // same group as its id; with "Aero" the third token is returned.
        return if ("Aero".equals("Hey", ignoreCase = true)
            || "Aero".equals("HeyUnclone", ignoreCase = true)
            || "Aero".equals("Yo", ignoreCase = true)
            || "Aero".equals("YoUnclone", ignoreCase = true)
            || "Aero".equals("Gb", ignoreCase = true)
            || "Aero".equals("GbUnclone", ignoreCase = true)
            || "Aero".equals("WhatsappPlus", ignoreCase = true)
        ) {
            "YOUR_APP_TOKEN_1"
        } else if ("Aero".equals("FM", ignoreCase = true)) {
            "YOUR_APP_TOKEN_2"
        } else if ("Aero".equals("Aero", ignoreCase = true)
            || "Aero".equals("Aero2", ignoreCase = true)
        ) {
            "YOUR_APP_TOKEN_3"
        } else {
            ""
        }
    }

    /**
     * Login service domain of the current module
     */
    @JvmStatic
    fun getDomain(): String {
        // Same grouping again; the chosen domain becomes the host of loginUrl, so it has to stay
        // in step with the id and token groups.
        return if ("Aero".equals("Hey", ignoreCase = true) ||
            "Aero".equals("HeyUnclone", ignoreCase = true) ||
            "Aero".equals("Yo", ignoreCase = true) ||
            "Aero".equals("YoUnclone", ignoreCase = true) ||
            "Aero".equals("Gb", ignoreCase = true) ||
            "Aero".equals("GbUnclone", ignoreCase = true) ||
            "Aero".equals("WhatsappPlus", ignoreCase = true)
        ) {
            "sso-one.example"
        } else if ("Aero".equals("FM", ignoreCase = true))
            "sso-two.example"
        else if ("Aero".equals("Aero", ignoreCase = true)
            || "Aero".equals("Aero2", ignoreCase = true)
        ) {
            "sso-three.example"
        } else {
            ""
        }
    }

    /**
     * True for every module name that the getters above recognise, including "FM"; with "Aero" the
     * ninth comparison matches, so this is true.
     */
    @JvmStatic
    val isWormholeEnabled
        get() = "Aero".equals("Hey", ignoreCase = true)
                || "Aero".equals("HeyUnclone", ignoreCase = true)
                || "Aero".equals("Yo", ignoreCase = true)
                || "Aero".equals("YoUnclone", ignoreCase = true)
                || "Aero".equals("Gb", ignoreCase = true)
                || "Aero".equals("GbUnclone", ignoreCase = true)
                || "Aero".equals("WhatsappPlus", ignoreCase = true)
                || "Aero".equals("FM", ignoreCase = true)
                || "Aero".equals("Aero", ignoreCase = true)
                || "Aero".equals("Aero2", ignoreCase = true)

    val loginUrl: String
        get() {
            val domain = getDomain()
            val appName = getAppId()
            val appToken = getAppToken()
            return if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appToken)) {
                "https://$domain/_matrix/client/unstable/org.matrix.msc2858/login/sso/redirect" +
                    "/$SSO_PROVIDER_ID?redirectUrl=$REDIRECT_URL&appid=$appName&access_token=$appToken"
            } else {
                ""
            }
        }
}
