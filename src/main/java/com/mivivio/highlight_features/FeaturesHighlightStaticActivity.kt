/*
 * Shows a four-page onboarding carousel that advances on its own while the activity is resumed and
 * keeps track of the current page and the furthest page reached. Those figures go to Report when a
 * button is pressed and on back. Either button starts RegisterPhone, forwarding selected phone
 * extras from the launching intent, then starts BackupRestoreActivity and finishes. The auto-swipe
 * Timer is created in onResume and cancelled in onPause, in onDestroy and when the user drags the
 * pager.
 */
package com.mivivio.highlight_features

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.miriza.registration.RegisterPhone
import androidx.viewpager.widget.ViewPager
import com.mivivio.backuprestore.BackupRestoreActivity
import com.mivivio.base.CCBaseActivity
import com.mivivio.report.Report
import com.mivivio.utils.LogUtil
import com.mivivio.utils.ResMgr
import com.mivivio.widget.indicator.ViewPagerIndicator
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FeaturesHighlightStaticActivity : CCBaseActivity() {

    private val viewPager by lazy { findViewById<ViewPager>(ResMgr.getId("cc_viewpager")) }
    private val pagerIndicator by lazy { findViewById<ViewPagerIndicator>(ResMgr.getId("cc_viewpager_indicator")) }
    private val restoreButton by lazy { findViewById<Button>(ResMgr.getId("btn_restore")) }
    private val continueButton by lazy { findViewById<Button>(ResMgr.getId("btn_continue")) }
    private val viewPagerAdapter by lazy { HighlightPagerAdapter() }

    /**
     * A cancelled java.util.Timer cannot be rescheduled, so onResume stores a fresh one each time;
     * this is null before the first resume and after onDestroy.
     */
    private var autoSwipeTimer: Timer? = null

    /**
     * The order of this list is the order in which pages are shown; imageResId holds a resource
     * name as a string, not an int id.
     */
    private var highlightItems = arrayListOf(
        HighlightItem(
            title = ResMgr.getString("cc_title_welcome"),
            description = ResMgr.getString("cc_highlight_description_welcome"),
            imageResId = "cc_landing_logo"
        ),
        HighlightItem(
            title = ResMgr.getString("cc_highlight_title_dynamic_theme"),
            description = ResMgr.getString("cc_highlight_description_dynamic_theme"),
            imageResId = "cc_img_theme_store"
        ),
        HighlightItem(
            title = ResMgr.getString("cc_highlight_title_privacy"),
            description = ResMgr.getString("cc_highlight_description_privacy_2"),
            imageResId = "cc_img_privacy"
        ),
        HighlightItem(
            title = ResMgr.getString("cc_highlight_title_chat_lock"),
            description = ResMgr.getString("cc_highlight_description_chat_lock"),
            imageResId = "cc_img_lock_dnd"
        ),
    )

    private var startTime: Long = 0
    /**
     * selectedPage is the page on screen and maxPageReached the highest index shown so far; both
     * start at page 0.
     */
    private var selectedPage = 0
    private var maxPageReached = 0

    companion object {
        private const val TAG = "FeaturesHighlightStaticActivity"
    }

    private var fromPushNotification = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        // True only when the launching intent carries exactly this launch_from value; a missing
        // extra or a null intent gives false.
        fromPushNotification = intent?.getStringExtra("launch_from") == "FROM_D1_PUSH_NOTIFICATION"
        setContentView(ResMgr.getLayoutId("cc_activity_features_highlight_static"))
        viewPager.apply {
            adapter = viewPagerAdapter.apply { setItems(highlightItems) }
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrollStateChanged(state: Int) {
                    // 1: the user started dragging
                    if (state == 1) {
                        // A drag stops auto-swipe for the rest of this resume; it starts again
                        // only on the next onResume.
                        autoSwipeTimer?.cancel()
                    }
                }

                override fun onPageSelected(position: Int) {
                    selectedPage = position
                    // Pages reached by auto-swipe count as well; for example, visiting pages 0, 1
                    // and 2 and then going back to 1 leaves selectedPage 1 and maxPageReached 2.
                    if (position > maxPageReached) {
                        maxPageReached = position
                    }
                }
            })
        }
        pagerIndicator.setViewPager(viewPager)

        restoreButton.setOnClickListener {
            it?.let {
                navigateToNextUi(it)
            }
            // navigateToNextUi only queues its coroutine on the main dispatcher, so this report
            // call runs before the next activities are started.
            Report.reportWelcomePage("btn_cont", startTime, selectedPage, fromPushNotification)
        }

        continueButton.setOnClickListener {
            it?.let {
                navigateToNextUi(it)
            }
            Report.reportWelcomePage("btn_res_cont", startTime, selectedPage, fromPushNotification)
        }
        FeaturesHighlightManager.Companion.onHighlightShown()
        Report.showTutorialFromScratch()
    }

    override fun onBackPressed() {
        Report.reportWelcomePage("btn_back", startTime, selectedPage, fromPushNotification)
        reportTutorialLeave()
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Any timer from an earlier resume was already cancelled in onPause.
        autoSwipeTimer = startAutoSwipe()
    }

    private fun startAutoSwipe(): Timer {
        LogUtil.d(TAG, "handleAutoSwipeViewPager")
        // Advance to the next page every two seconds, wrapping around at the end
        return fixedRateTimer("AutoSwipe", false, 2000L, 2000L) {
            runOnUiThread {
                val pagerAdapter = viewPager.adapter ?: return@runOnUiThread
                if (pagerAdapter.count > 0) {
                    // With 4 pages, page 3 gives (3 + 1) % 4 = 0, back to the first page; the
                    // count check avoids a modulo by zero when the adapter is empty.
                    viewPager.currentItem = (viewPager.currentItem + 1) % pagerAdapter.count
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        autoSwipeTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()

        autoSwipeTimer?.cancel()
        // purge drops the cancelled tasks from the timer queue, and clearing the field releases
        // the timer.
        autoSwipeTimer?.purge()
        autoSwipeTimer = null
    }

    /**
     * view is used only to choose the "from" extra passed to BackupRestoreActivity.
     */
    private fun navigateToNextUi(view: View?) {
        LogUtil.d(TAG, "toNextUI")
        GlobalScope.launch(Dispatchers.Main) {
            LogUtil.d(TAG, "toNextUi - launch RegisterPhone")
            val registerPhone = Intent(this@FeaturesHighlightStaticActivity, RegisterPhone::class.java)
            registerPhone.putExtra("com.miriza.registration.RegisterPhone.resetstate", true)
            // Each extra is copied only when present, so RegisterPhone can still tell an absent
            // value from a supplied one; because of this check, the false default below is never
            // used.
            if (intent.hasExtra("com.miriza.registration.RegisterPhone.phone_number")) {
                registerPhone.putExtra(
                    "com.miriza.registration.RegisterPhone.phone_number",
                    intent.getStringExtra("com.miriza.registration.RegisterPhone.phone_number")
                )
            }
            if (intent.hasExtra("com.miriza.registration.RegisterPhone.country_code")) {
                registerPhone.putExtra(
                    "com.miriza.registration.RegisterPhone.country_code",
                    intent.getStringExtra("com.miriza.registration.RegisterPhone.country_code")
                )
            }
            if (intent.hasExtra("com.miriza.registration.RegisterPhone.clear_phone_number")) {
                registerPhone.putExtra(
                    "com.miriza.registration.RegisterPhone.clear_phone_number",
                    intent.getBooleanExtra("com.miriza.registration.RegisterPhone.clear_phone_number", false)
                )
            }
            startActivity(registerPhone)
            // Started after RegisterPhone, so this is the last activity launched from this screen.
            val restore = Intent(this@FeaturesHighlightStaticActivity, BackupRestoreActivity::class.java)
            // The restore button sends "privacy_policy", and any other view, including the
            // continue button, sends "privacy_policy_restore".
            if (view?.id == ResMgr.getId("btn_restore")) {
                restore.putExtra("from", "privacy_policy")
            } else {
                restore.putExtra("from", "privacy_policy_restore")
            }
            startActivity(restore)
            // Reports maxPageReached before finishing, as onBackPressed also does on the back
            // path.
            reportTutorialLeave()
            finish()
        }
    }

    private fun reportTutorialLeave() {
        Report.clickTutorialLeave(maxPageReached)
    }

}
