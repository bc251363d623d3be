/*
 * Plays a list of statuses full screen in a ViewPager, one page each, using a video fragment for
 * video statuses and an image fragment for all others. Single taps become next or previous
 * requests on a motion view model, and its observers move the pager or close the activity. A press
 * pauses the page the adapter marks as primary, and a release resumes it. Each selected page adds
 * to an image or video count, and these counts are reported when the activity is destroyed. Views
 * are set up before the view models because the observers use the pager.
 */
package com.mivivio.statuses.feed.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.mivivio.base.CCBaseActivity
import com.mivivio.mivivio.Mivivio
import com.mivivio.report.Report
import com.mivivio.statuses.feed.data.StatusFeedInfo
import com.mivivio.statuses.feed.fragment.BaseStatusFragment
import com.mivivio.statuses.feed.fragment.ImageStatusPlaybackFragment
import com.mivivio.statuses.feed.fragment.VideoStatusPlaybackFragment
import com.mivivio.statuses.feed.viewmodel.StatusPlaybackMotionViewModel
import com.mivivio.statuses.feed.viewmodel.StatusPlaybackMotionViewModelFactory
import com.mivivio.statuses.feed.viewmodel.StatusPlaybackViewModel
import com.mivivio.statuses.feed.viewmodel.StatusPlaybackViewModelFactory
import com.mivivio.utils.Event
import com.mivivio.utils.ResMgr

class StatusFeedPlaybackActivity : CCBaseActivity() {
    companion object {
        /**
         * The status id goes under the extra key that initViewModels reads back to build the
         * playback view model.
         */
        fun newIntent(context: Context, statusId: String): Intent {
            val intent = Intent(context, StatusFeedPlaybackActivity::class.java)
            intent.putExtra("extra_launch_status_id", statusId)
            return intent
        }
    }

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            if (e != null) {
                // Taps on the left 30% of the pager go back. For example, on a pager 1000 px wide,
                // x = 299 moves to the previous page and x = 300 moves to the next.
                if (e.x < 0.3f * viewPager.width) {
                    motionViewModel.setMoveToPrevious()
                } else {
                    motionViewModel.setMoveToNext()
                }
            }
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Vertical scroll distance is passed to the current page. Returning false lets the
            // touch listener go on to its own press and release handling.
            currentFragment?.onScroll(distanceY)
            return false
        }
    }
    /**
     * Set in setPrimaryItem. It is null before the pager has a primary page, or when that page is
     * not a BaseStatusFragment, so every call on it is null-safe.
     */
    private var currentFragment: BaseStatusFragment? = null

    private lateinit var viewPager: ViewPager
    private lateinit var statusPagerAdapter: StatusPagerAdapter
    private lateinit var viewModel: StatusPlaybackViewModel
    private lateinit var motionViewModel: StatusPlaybackMotionViewModel

    private var imageViewCount = 0
    private var videoViewCount = 0
    /**
     * Offset of the launched status, supplied by the view model. It is added to currentPosition
     * for the report.
     */
    private var firstLaunchPosition = 0
    private var currentPosition = 0

    private lateinit var gestureDetector: GestureDetector

    private fun initViews(){
        setContentView(ResMgr.getLayoutId("cc_activity_status_feed_playback"))
        viewPager = ResMgr.findViewById("cc_vp_status", this)
        viewPager.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(p0: View?, event: MotionEvent?): Boolean {
                // The gesture detector sees each event first, and any event it reports as handled
                // skips the pause and resume logic below.
                if(gestureDetector.onTouchEvent(event)){
                    return true
                }
                // A press pauses playback and a release resumes it and tells the page. Other
                // actions return true, which keeps them from the ViewPager's own touch handling. A
                // release returns false, so the pager still receives it.
                return when(event?.actionMasked){
                    MotionEvent.ACTION_DOWN -> {
                        pausePlayback()
                        true
                    }
                    MotionEvent.ACTION_UP -> {
                        resumePlayback()
                        currentFragment?.onTouchReleased()
                        false
                    }
                    else -> true
                }
            }})
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Each newly selected page is counted and becomes the current position.
            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initViewModels()
        gestureDetector = GestureDetector(this, gestureListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reported position is the launch offset plus the last selected page. For example,
        // offset 4 and page 2 gives 6.
        Report.reportStatusFeedPlaybackActionBack(imageViewCount, videoViewCount,
            firstLaunchPosition + currentPosition)
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        resumePlayback()
    }

    private fun pausePlayback(){
        currentFragment?.pause()
    }

    private fun resumePlayback(){
        currentFragment?.play()
    }

    private fun initViewModels(){
        val statusFeedRepo = Mivivio.getRepoContainer().getStatusFeedRepo()
        // The factory gets the repository and the launched status id from the intent.
        var factory = StatusPlaybackViewModelFactory(statusFeedRepo, intent.getStringExtra("extra_launch_status_id"))
        viewModel =
            ViewModelProvider(this.viewModelStore, factory).get(StatusPlaybackViewModel::class.java)
        viewModel.statusFeedIdListLive.observe(lifecycleOwner, object : Observer<List<StatusFeedInfo>>{
            override fun onChanged(t: List<StatusFeedInfo>?) {
                if(t != null){
                    // Each new list replaces the adapter, so the pages are rebuilt from that list.
                    statusPagerAdapter = StatusPagerAdapter(this@StatusFeedPlaybackActivity.supportFragmentManager, t)
                    viewPager.adapter = statusPagerAdapter
                }
            }
        })
        viewModel.statusFeedFirstLaunchPositionLive.observe(lifecycleOwner, object : Observer<Int>{
            override fun onChanged(t: Int?) {
                // A null value throws here. The statusPagerAdapter must already be set by the list
                // observer, because onPageChanged reads it. Page 0 is counted by hand, since
                // onPageSelected does not fire for the first page shown.
                firstLaunchPosition = t!!
                onPageChanged(0)
            }
        })

        val motionViewModelFactory = StatusPlaybackMotionViewModelFactory()
        motionViewModel = ViewModelProvider(this.viewModelStore, motionViewModelFactory).get(StatusPlaybackMotionViewModel::class.java)
        motionViewModel.moveToNextLive.observe(lifecycleOwner, object : Observer<Event<Boolean>>{
            override fun onChanged(t: Event<Boolean>?) {
                if(t?.getContentIfNotHandled() == true){
                    val currentPosition= viewPager.currentItem
                    // Going forward from the last page closes the activity. For example, with 5
                    // statuses, next on index 4 finishes and next on index 2 moves to 3.
                    if(currentPosition == statusPagerAdapter.count - 1){
                        // last page, finish activity
                        this@StatusFeedPlaybackActivity.finish()
                    }else{
                        viewPager.currentItem = currentPosition + 1
                    }
                }
            }
        })
        motionViewModel.moveToPreviousLive.observe(lifecycleOwner, object : Observer<Event<Boolean>>{
            override fun onChanged(t: Event<Boolean>?) {
                if(t?.getContentIfNotHandled() == true){
                    val currentPosition= viewPager.currentItem
                    // A previous request on the first page is ignored.
                    if(currentPosition != 0) {
                        viewPager.currentItem = currentPosition - 1
                    }
                }
            }
        })
    }

    private fun onPageChanged(position: Int){
        // The result is null for a position past the end, such as 0 in an empty list, and then
        // nothing is counted. The position is still stored.
        var statusFeedInfo = statusPagerAdapter.getStatusFeedInfo(position)
        statusFeedInfo?.apply {
            if(this.isVideo()){
                videoViewCount++
            }else{
                imageViewCount++
            }
        }
        currentPosition = position
    }

    private inner class StatusPagerAdapter(fm: FragmentManager, private val statusInfoList: List<StatusFeedInfo>) : FragmentStatePagerAdapter(fm) {
        fun getStatusFeedInfo(position: Int): StatusFeedInfo?{
            if(position >= statusInfoList.size){
                return null
            }
            return statusInfoList[position]
        }

        override fun getCount() = statusInfoList.size

        override fun getItem(position: Int): Fragment {
            // The fragment type is chosen by isVideo, and only the status id is passed in its
            // arguments.
            val statusFeedInfo = statusInfoList[position]
            var fragment: Fragment
            if(statusFeedInfo.isVideo()){
                fragment = VideoStatusPlaybackFragment()
            }else{
                fragment = ImageStatusPlaybackFragment()
            }
            var bundle = Bundle()
            bundle.putString("extra_status_id", statusFeedInfo.statusId())
            fragment.arguments = bundle
            return fragment
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)
            // Called whenever the pager settles its primary page, so currentFragment follows the
            // visible page. Any other fragment type leaves it null.
            currentFragment = `object` as? BaseStatusFragment
        }
    }
}
