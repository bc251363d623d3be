/*
 * Maps a theme-lock key to a store download link and lists the lock keys; only the one lock key
 * has a link.
 */
package com.mivivio.manager

object ThemeLockManager {
    private const val KWAI_DOWNLOAD_LINK =
        "https://app.appsflyer.com/com.kwai.video?pid=YOUR_MEDIA_SOURCE&af_click_lookback=1d"

    /**
     * 锁定广告的标识key
     */
    private const val STATUS_THEME_LOCKED_KEY = "kwai"

    fun getGooglePlayUrl(key: String?): String? {
        when(key){
            STATUS_THEME_LOCKED_KEY->{
                return KWAI_DOWNLOAD_LINK
            }
        }
        // Any other key, including null, gets null rather than a link.
        return null
    }

    /**
     * 获取所有锁定广告的标识
     */
    fun getLockKeys(): ArrayList<String> {
        return arrayListOf(STATUS_THEME_LOCKED_KEY)
    }

}
