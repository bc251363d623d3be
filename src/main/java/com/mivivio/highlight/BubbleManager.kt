/*
 * Chooses, for the current day of the week, a bubble avatar and title from the EveryDayAd held in
 * BubbleSp.mAd. initData runs the setup on the disk IO executor: it copies the ad, maps
 * Calendar.DAY_OF_WEEK to a strategy key, and picks a random avatar ID and title ID from that
 * day's strategy. The title is resolved at once, while the avatar image is fetched with Glide on
 * the main-thread executor and stored as a circular drawable when ready. The getters read these
 * cached fields, which are written from the disk IO thread and the main thread, and the avatar
 * getter falls back to a bundled image while the remote one is missing.
 */
package com.mivivio.highlight

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.mivivio.AppContextHolder
import com.mivivio.coocoosp.SpManager
import com.mivivio.coocoosp.SpWrapper
import com.mivivio.utils.AppExecutors
import com.mivivio.utils.ResMgr
import com.google.gson.Gson
import java.util.Calendar
import java.util.Date
import java.util.Random
import mobi.highlight.sdk.bean.Ad
import mobi.highlight.sdk.bean.EveryDayAd
import mobi.highlight.sdk.bean.OneDayStrategy

public object BubbleManager {
    /**
     * Null until the Glide callback or the local fallback in getCurrentDayAvatar fills it; cleared
     * when the day's avatar list is empty or on an exception.
     */
    private var currentDayAvatar: Drawable? = null

    private var currentDayAvatarIds: List<String>? = null

    private var currentDayTitle: String? = null

    private var currentDayTitleIds: List<String>? = null
    private val gson: Gson = Gson()
    /**
     * A null ad leaves any earlier randomEveryDayAd in place; the day data is recomputed either
     * way.
     */
    private val initDataTask: Runnable = Runnable {
        var ad: Ad? = BubbleSp.mAd
        var everyDayAd: EveryDayAd? = ad?.getEveryDayAd()
        if (everyDayAd != null) {
            randomEveryDayAd = everyDayAd
        }
        getCurrentDayData()
    }
    /**
     * Resource names of the bundled fallback avatars, picked at random by getCurrentDayAvatar.
     */
    private val localAvatars: Array<String> = arrayOf("cc_fab_avatar1", "cc_fab_avatar2", "cc_fab_avatar3", "cc_fab_avatar4")

    private var randomEveryDayAd: EveryDayAd? = null
    private val random: Random = Random()

    private const val SP_KEY_RANDOM_EVERYDAY_AD: String = "key_random_everyday_ad"
    private const val SP_KEY_GET_LAST_BUBBLE_DATA_TIMESTAMP: String = "key_get_last_bubble_data_timestamp"

    private const val TAG: String = "BubbleManager"
    private val mSP: SpWrapper = SpManager.getSpWrapper()

    fun initData() {
        // Returns at once; the fields fill in later, so the getters may return null right after
        // this call.
        AppExecutors.getInstance().diskIO().execute(initDataTask)
    }

    /**
     * Picks the strategy of the current day and preloads its avatar and title.
     * */
    fun getCurrentDayData() {
        var randomEveryDayAd = randomEveryDayAd
        if (randomEveryDayAd != null) {
            var strategies: MutableMap<String?, OneDayStrategy?>? =
                randomEveryDayAd.getStrategies()
            if (strategies != null) {
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, while strategy keys start
                // at Monday: Wednesday gives 4 and key "3", Sunday gives 1 and key "7".
                when (getCurrentDayOfWeek()) {
                    2 -> {
                        getOneDayStrategy(strategies, "1")
                    }

                    3 -> {
                        getOneDayStrategy(strategies, "2")
                    }

                    4 -> {
                        getOneDayStrategy(strategies, "3")
                    }

                    5 -> {
                        getOneDayStrategy(strategies, "4")
                    }

                    6 -> {
                        getOneDayStrategy(strategies, "5")
                    }

                    7 -> {
                        getOneDayStrategy(strategies, "6")
                    }

                    1 -> {
                        getOneDayStrategy(strategies, "7")
                    }

                    else -> {}
                }
            }
        }
    }

    val currentTypeForReport: String
        get() = getCurrentDayOfWeek().toString()

    /**
     * get the day of current week
     */
    private fun getCurrentDayOfWeek(): Int {
        val instance: Calendar = Calendar.getInstance()
        instance.setTime(Date())
        // Taken in the default time zone.
        return instance.get(Calendar.DAY_OF_WEEK)
    }

    private fun getOneDayStrategy(strategies: MutableMap<String?, OneDayStrategy?>, type: String?) {
        // A missing key changes nothing, so the previous IDs and the cached avatar and title stay.
        val oneDayStrategy: OneDayStrategy? = strategies.get(type)
        if (oneDayStrategy != null) {
            currentDayAvatarIds = oneDayStrategy.getAvatarIds()
            currentDayTitleIds = oneDayStrategy.getTitleIds()
            // Avatar and title draw separate random indices, so their pairing varies.
            preLoadDrawable()
            preLoadTitle()
        }
    }

    private fun preLoadDrawable() {
        var currentDayAvatarIds: List<String?>? = currentDayAvatarIds
        if (currentDayAvatarIds != null) {
            if (currentDayAvatarIds.isNotEmpty()) {
                // nextInt(size) yields 0 to size - 1; with three IDs, index 0, 1 or 2.
                var nextInt: Int = random.nextInt(currentDayAvatarIds.size)
                var randomEveryDayAd: EveryDayAd? = randomEveryDayAd
                if (randomEveryDayAd != null) {
                    var avatars: MutableMap<String?, String?>? = randomEveryDayAd.getAvatars()
                    if (avatars != null) {
                        // An ID absent from the avatars map skips the load, leaving any earlier
                        // avatar.
                        var str: String? = avatars.get(currentDayAvatarIds[nextInt])
                        if (str != null) {
                            AppExecutors.getInstance().mainThread()
                                .execute(object : Runnable {
                                    override fun run() {
                                        Glide.with(AppContextHolder.getContext()).load(str).asBitmap()
                                            .listener(object : RequestListener<Any?, Bitmap?> {
                                                override fun onException(
                                                    e: Exception?,
                                                    model: Any?,
                                                    target: Target<Bitmap?>?,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    // Returning false leaves the failure to Glide's
                                                    // default handling; currentDayAvatar is not touched.
                                                    return false
                                                }

                                                override fun onResourceReady(
                                                    bm: Bitmap?,
                                                    model: Any?,
                                                    target: Target<Bitmap?>?,
                                                    isFromMemoryCache: Boolean,
                                                    isFirstResource: Boolean
                                                ): Boolean {
                                                    var create: RoundedBitmapDrawable? =
                                                        RoundedBitmapDrawableFactory.create(
                                                            AppContextHolder.getContext()
                                                                .getResources(),
                                                            bm
                                                        )
                                                    create?.setCircular(true)
                                                    currentDayAvatar = create
                                                    // Returning false lets Glide finish the request
                                                    // normally after the drawable is stored.
                                                    return false
                                                }
                                            }).preload(56, 56)
                                    }
                                })
                        }
                    }
                }
            } else {
                // An empty ID list clears the avatar, and getCurrentDayAvatar then returns null.
                currentDayAvatar = null
            }
        }
    }

    private fun preLoadTitle() {
        var currentDayTitleIds: List<String?>? = currentDayTitleIds
        if (currentDayTitleIds != null && currentDayTitleIds.isNotEmpty()) {
            var nextInt: Int = random.nextInt(currentDayTitleIds.size)
            var randomEveryDayAd: EveryDayAd? = randomEveryDayAd
            if (randomEveryDayAd != null) {
                var titles: MutableMap<String?, String?>? = randomEveryDayAd.getTitles()
                if (titles != null) {
                    // Null if the chosen ID has no entry in the titles map.
                    currentDayTitle = titles.get(currentDayTitleIds.get(nextInt))
                }
            }
        }
    }

    fun getCurrentDayAvatar(): Drawable? {
        try {
            // Remote avatar not ready yet but the day has IDs: a random bundled avatar is decoded,
            // cached and returned, and the Glide callback replaces it later if the load succeeds.
            if (randomEveryDayAd != null && currentDayAvatar == null) {
                var currentDayAvatarIds: List<String?>? = currentDayAvatarIds
                if (currentDayAvatarIds != null && currentDayAvatarIds.isNotEmpty()) {
                    var nextInt: Int = random.nextInt(localAvatars.size)
                    var options: BitmapFactory.Options = BitmapFactory.Options()
                    options.outHeight = 56
                    options.outWidth = 56
                    var create: RoundedBitmapDrawable? = RoundedBitmapDrawableFactory.create(
                        AppContextHolder.getContext().getResources(),
                        BitmapFactory.decodeResource(
                            AppContextHolder.getContext().getResources(),
                            ResMgr.getDrawableId(localAvatars[nextInt]),
                            options
                        )
                    )
                    create?.setCircular(true)
                    currentDayAvatar = create
                    return currentDayAvatar
                }
            }
            var currentDayAvatarIds: List<String?>? = currentDayAvatarIds
            // An empty ID list means no avatar for the day even if one is cached; a null list
            // returns whatever is cached.
            return if (currentDayAvatarIds != null && currentDayAvatarIds.isEmpty()) {
                null
            } else {
                currentDayAvatar
            }
        } catch (e: Exception) {
            // Any exception in the fallback decode clears the cache and yields null.
            currentDayAvatar = null
            return null
        }
    }

    fun getCurrentDayTitle(): String? {
        // Null until an ad has been loaded, whatever currentDayTitle holds.
        return if (randomEveryDayAd != null) currentDayTitle else null
    }
}
