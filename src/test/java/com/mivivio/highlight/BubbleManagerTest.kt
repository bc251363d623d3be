/*
 * BubbleManager picks today's title from the strategy whose key is the weekday number, with Monday
 * as "1" and Sunday as "7". An empty avatar list must give no avatar. initData finishes
 * asynchronously, so the test polls for the title for up to five seconds before asserting.
 */
package com.mivivio.highlight

import java.util.Calendar
import mobi.highlight.sdk.bean.Ad
import mobi.highlight.sdk.bean.EveryDayAd
import mobi.highlight.sdk.bean.OneDayStrategy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BubbleManagerTest {
    @Test
    fun bubbleTitleComesFromTodaysStrategyWithMondayAsDayOne() {
        // day "1" (Monday) .. "7" (Sunday), each with its own title
        BubbleSp.mAd = Ad().apply {
            everyDayAd = EveryDayAd().apply {
                strategies = (1..7).associate { "$it" to OneDayStrategy().apply { titleIds = listOf("t$it"); avatarIds = listOf() } }
                titles = (1..7).associate { "t$it" to "title of day $it" }
                avatars = mapOf()
            }
        }
        BubbleManager.initData()
        val calendarDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // Calendar numbers Sunday 1 and Monday 2, so subtracting one maps Monday to 1 through
        // Saturday to 6, and Sunday becomes 7. For example, a Wednesday (Calendar value 4) expects
        // "title of day 3".
        val expected = "title of day " + (if (calendarDay == Calendar.SUNDAY) 7 else calendarDay - 1)
        val end = System.currentTimeMillis() + 5000
        // Each round sleeps and then idles the main looper, so any result posted to it can land.
        // The loop ends once a title appears or the five seconds pass.
        while (BubbleManager.getCurrentDayTitle() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(expected, BubbleManager.getCurrentDayTitle())
        // an empty avatar list means no avatar today
        assertEquals(null, BubbleManager.getCurrentDayAvatar())
    }
}
