/*
 * Shows a swipeable set of applet pages in a ViewPager, one AppletFragment per entry of the
 * parcelable list from the launching intent. The tab strip is drawn by the page-change listener
 * that also comes from the intent. onCreate reads the extras before building views, because the
 * fragments are created from appletsData. currentFragment tracks the visible page and receives the
 * back, reload and restore calls. Each tab or page change rewrites the isSelect flags in
 * appletsData, which onTabChanged then redraws, and onDestroy reports the current applet's exit
 * and the time on screen.
 */
package com.calviren.mod.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.calviren.mod.LarkSdk
import com.calviren.mod.applets.AppletsPageChangeListener
import com.calviren.mod.applets.AppletsReporter
import com.calviren.mod.bean.AppletsLoadingData
import com.calviren.mod.core.LarkManager
import com.calviren.mod.utils.ResourceUtils
import com.calviren.mod.utils.StatusBarUtils

class LarkMiniAppActivity : FragmentActivity(), AppletFragment.Callback {

    private var titleView: TextView? = null
    private var exitView: View? = null
    private var viewPager: ViewPager? = null

    private var appletsData: List<AppletsLoadingData>? = null
    private var pageChangeListener: AppletsPageChangeListener? = null

    private var currentFragment: AppletFragment? = null

    /**
     * Created lazily on its first use in initViews, tied to supportFragmentManager.
     */
    private val adapter by lazy { FragmentTabAdapter(supportFragmentManager) }


    /**
     * Holds the launch time in milliseconds until onDestroy overwrites it with the elapsed time.
     */
    private var startTime: Long = 0

    override fun onOriginReceived(origin: String) {

    }

    override fun shareText(url: String) {
        if (!TextUtils.isEmpty(url)) {
            // Builds a plain-text ACTION_SEND intent with the url as the shared text and starts it
            // directly, with no chooser; an empty url does nothing.
            intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, url)
            intent.type = "text/plain"
            startActivity(intent)
        }
    }

    override fun setScreenOrientation(data: String) {
        // Any non-zero value means landscape; zero or unparsable input leaves it unspecified
        var orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // toInt throws on text such as "true" or "1.0", and the empty catch then leaves the
        // orientation unspecified.
        try {
            val state = data.toInt()
            if (state != 0)
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } catch (e: Exception) {
        }
        requestedOrientation = orientation
    }

    override fun onDataReceived(data: String) {}

    /**
     * Parses the same way as setScreenOrientation: "2" adds FLAG_FULLSCREEN and "0" clears it,
     * while unparsable text leaves the flag unchanged.
     */
    override fun setFullScreen(data: String) {
        try {
            val state = data.toInt()
            if (state != 0)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            else
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onBackPressed() {
        // Back is consumed only when the fragment returns true; false, or a null currentFragment,
        // falls through to the default behaviour.
        if (true != currentFragment?.handleBackPressed())
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        // Must run before setContentView in initViews, or Android rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#429589"))
        // Must run before initViews, whose fragment loop iterates appletsData.
        readIntentExtras()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Uses the applet id of whichever page is visible when the activity is destroyed.
        currentFragment?.getAppletId()?.let {
            AppletsReporter.reportPageExit(it)
        }
        startTime = System.currentTimeMillis() - startTime
        AppletsReporter.reportDuration(11, startTime, null, null)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // currentFragment was already chosen in onCreate, so the restored state goes to that page.
        currentFragment?.restoreState(savedInstanceState)
    }

    private fun readIntentExtras() {
        if (intent != null) {
            // Either extra may be missing; with no list, no fragments are created and the tab
            // listener is never called.
            appletsData = intent.getParcelableArrayListExtra("url_data")
            pageChangeListener = intent.getParcelableExtra("parcel_data")
        }
    }

    private fun initViews() {
        setContentView(ResourceUtils.getLayoutId("tira_activity_lark_mini_app", this))
        titleView = findViewById<View>(ResourceUtils.getViewId("tira_title", this)) as TextView?
        titleView?.text = "App Center"

        exitView = findViewById(ResourceUtils.getViewId("tira_exit", this))
        exitView?.setOnClickListener {
            onBackPressed()
            AppletsReporter.reportClick(13)
        }

        // Shared by both icon lookups; only a positive id is applied, otherwise the layout's own
        // image stays.
        var iconId: Int
        findViewById<ImageView>(ResourceUtils.getViewId("tira_share", this)).apply {
            iconId = ResourceUtils.getDrawableId("tira_icon_bg_mini_app_share", this@LarkMiniAppActivity)
            if (iconId > 0) {
                setImageResource(iconId)
            }
            setOnClickListener(ShareClickListener)
        }

        findViewById<ImageView>(ResourceUtils.getViewId("tira_refresh", this)).apply {
            iconId = ResourceUtils.getDrawableId("tira_ic_action_refresh", this@LarkMiniAppActivity)
            if (iconId > 0) {
                setImageResource(iconId)
            }
            setOnClickListener {
                currentFragment?.reload()
                AppletsReporter.reportClick(12)
            }
        }


        viewPager = findViewById<ViewPager>(ResourceUtils.getViewId("cc_viewpager", this))?.apply {
            offscreenPageLimit = 5
        }

        val tabContainer = findViewById<LinearLayout>(ResourceUtils.getViewId("cc_ll_container_tabs", this))

        appletsData?.forEach {
            val bundle = Bundle().apply {
                putString("url", it.url)
                putBoolean("permission", it.hasPermission())
                putInt("id", it.id)
            }
            // After recreation, FragmentPagerAdapter's fragments are already in the manager,
            // tagged "android:switcher:<pagerId>:<position>". Using the current list size as the
            // position (2 for the third entry) reuses that instance instead of adding a duplicate.
            val restored = viewPager?.let { pager ->
                supportFragmentManager.findFragmentByTag("android:switcher:" + pager.id + ":" + adapter.fragments.size)
            } as? AppletFragment
            // A new page receives its url, permission flag and id through its arguments.
            val fragment = restored ?: AppletFragment().apply { arguments = bundle }
            adapter.fragments.add(fragment)
            // If several entries are marked selected, the last one wins.
            if (it.isSelect) {
                currentFragment = fragment
            }
        }
        // Draws the tabs once from the initial isSelect flags.
        appletsData?.let {
            pageChangeListener?.onTabChanged(it, tabContainer)
        }

        if (null == currentFragment && adapter.fragments.size > 0) {
            currentFragment = adapter.fragments[0]
        }

        // Set only after the list is filled, because getCount reads its size.
        viewPager?.setAdapter(adapter)

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                selectTab(position, tabContainer)
                if (position < adapter.fragments.size) {
                    currentFragment = adapter.fragments[position]
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Child i of the tab container maps to page i and to appletsData[i].
        var tabCount = tabContainer.childCount
        for (i1 in 0 until tabCount) {
            val child = tabContainer.getChildAt(i1)
            child.setOnClickListener {
                // When the page actually changes, setCurrentItem also fires onPageSelected, so
                // selectTab can run twice for one click.
                viewPager?.setCurrentItem(i1)
                selectTab(i1, tabContainer)
                val data = appletsData?.get(i1)
                AppletsReporter.reportClick(data!!.id)
            }

        }


        // Selecting index 0 while already on page 0 fires no onPageSelected, so selectTab is
        // called explicitly.
        var index = adapter.fragments.indexOf(currentFragment)
        if (index != -1) {
            viewPager?.setCurrentItem(index)
            selectTab(index, tabContainer)
        }
    }

    /**
     * Clears every flag and then marks only the given index; an out-of-range index leaves no tab
     * selected before the redraw.
     */
    fun selectTab(index: Int, tabContainer: LinearLayout) {
        appletsData?.forEach { it.isSelect = false }
        if (null != appletsData && index < appletsData!!.size) {
            appletsData!![index].isSelect = true
        }

        appletsData?.let {
            pageChangeListener?.onTabChanged(it, tabContainer)
        }

    }

    companion object


    /**
     * Holds no activity state: it reads the share text from the SDK interface, which is null if
     * none is set, and passes it to LarkManager.share.
     */
    object ShareClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val interfaze: LarkSdk.LarkSdkInterface? = LarkManager.Companion.getInstance().getSdkInterface()
            val data: String? = interfaze?.shareText
            LarkManager.Companion.getInstance().share(data)
            AppletsReporter.reportClick(11)

        }
    }


    /**
     * Pages come from the fragments list that initViews fills before the adapter is attached.
     */
    class FragmentTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        val fragments: MutableList<AppletFragment> = ArrayList()

        /**
         * An out-of-range position yields a fresh AppletFragment without arguments.
         */
        override fun getItem(position: Int): Fragment? {
            if (position >= 0 && position < fragments.size) {
                return fragments[position]
            }
            return AppletFragment()
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

}
