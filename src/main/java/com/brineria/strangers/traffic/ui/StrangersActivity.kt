/*
 * Shows a grid of users loaded by StrangerListManager and, when PackageUtil finds the Strangers
 * app missing, offers a dialog that opens its Play Store page. onCreate initialises ResMgr before
 * any resource lookup, attaches LuckyAdapter over the shared mUserList, then fills that list when
 * the fetch callback fires. A grid item click either launches the installed app or opens the same
 * promote dialog. Each step emits an event through report. report sends nothing while the list is
 * empty and always tags the event with the first user's name, not the clicked user's.
 */
package com.brineria.strangers.traffic.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import com.brineria.strangers.traffic.data.DistanceDemoData
import com.brineria.strangers.traffic.data.StrangerListManager
import com.brineria.strangers.traffic.data.UserData
import com.brineria.strangers.traffic.event.Reporter
import com.brineria.strangers.traffic.loader.ImageLoaderWrapper
import com.brineria.strangers.traffic.util.PackageUtil
import com.brineria.strangers.traffic.util.ResMgr

import java.util.ArrayList
import java.util.Locale

class StrangersActivity : Activity() {

    private var mGridView: GridView? = null
    /**
     * Backing list shared by the adapter and report; it is replaced wholesale on each fetch
     * callback.
     */
    private val mUserList = ArrayList<UserData>()
    private var mAdapter: BaseAdapter? = null

    /**
     * Uses the system display density, e.g. 8 dp at density 2.75 gives 22.0, truncated to 22 px.
     */
    private fun Int.dpToPx(): Int {
        return (this * Resources.getSystem().displayMetrics.density).toInt()
    }

    fun showPromoteDialog(userData: UserData?) {
        // Returns without a dialog when the name or picture is missing or the activity is closing,
        // since a dialog cannot be shown on a finishing or destroyed activity.
        if (userData?.name == null || userData.pic_url == null || isFinishing || isDestroyed) {
            return
        }

        val layout = LayoutInflater.from(this).inflate(ResMgr.getLayoutId("s_dialog_promote"), null)
        val dialog = Dialog(this, ResMgr.getStyleId("s_dialog"))
        dialog.setContentView(layout)

        // Both listeners capture this flag, so the dismiss handler can tell a download click from
        // any other way of closing.
        var isDownloadClicked = false

        val title = layout.findViewById<TextView>(ResMgr.getId("title", false))
        val titleRes = ResMgr.getString("s_promote_dialog_title")
        // The title and summary strings must contain a format placeholder that takes the user's
        // name.
        title.text = String.format(titleRes, userData.name)

        val content = layout.findViewById<TextView>(ResMgr.getId("summary", false))
        val contentRes = ResMgr.getString("s_promote_dialog_content")
        content.text = String.format(contentRes, userData.name)

        val downLoad = layout.findViewById<TextView>(ResMgr.getId("s_download"))
        downLoad.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isDownloadClicked = true;
                PackageUtil.openPlayStoreStrangers(this@StrangersActivity)
                // Dismissing here fires the dismiss listener, which then reports the download
                // event.
                dialog.dismiss()
            }
        })

        val avatar = layout.findViewById<ImageView>(ResMgr.getId(RES_ID_AVATAR))
        ImageLoaderWrapper.loadImageCorners(
            userData.pic_url, avatar,
            ResMgr.getDimension(RES_DIMEN_DIALOG_AVATAR_RADIUS)
        )

        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                // Every dismissal, including back press or an outside tap, reports exactly one of
                // these two events.
                val eventName = if (isDownloadClicked) "ss_dialog_download" else "ss_dialog_cancel"
                report(eventName)
            }
        })
        dialog.show()
        report("ss_dialog_show")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any ResMgr lookup below and before the adapter inflates rows.
        ResMgr.init(this)
        setContentView(ResMgr.getLayoutId("s_activity_strangers"))
        mGridView = findViewById<GridView>(ResMgr.getId("s_user_list"))
        mAdapter = LuckyAdapter()
        mGridView?.adapter = mAdapter

        StrangerListManager.fetchData(object : StrangerListManager.OnDataFetchedListener {
            override fun onDataFetched(userDataList: MutableList<UserData>) {
                mUserList.clear()
                mUserList.addAll(userDataList)
                // The adapter reads mUserList directly, so the grid is notified only after the
                // list has been replaced.
                mAdapter?.notifyDataSetChanged()
                // Promotes the first fetched user automatically on entry when the app is not
                // installed.
                if (userDataList.isNotEmpty() && !PackageUtil.isStrangersInstalled(this@StrangersActivity)) {
                    showPromoteDialog(userDataList[0])
                }
                // Sent after the list is filled so report sees a non-empty list; an empty fetch
                // sends no event at all.
                report("ss_activity_entered")
            }
        })
    }

    fun report(eventName: String) {
        // Skips reporting while no users are loaded, because every event carries the first user's
        // name.
        if (mUserList.isNotEmpty()) {
            // Country is the default locale's region, lowercased, e.g. "US" becomes "us".
            Reporter.report(eventName, Locale.getDefault().country.lowercase(Locale.getDefault()), mUserList[0].name)
        }
    }

    companion object {
        const val RES_ID_AVATAR = "s_avatar"
        const val RES_DIMEN_DIALOG_AVATAR_RADIUS = "s_dialog_avatar_radius"
        fun launchStrangersActivity(context: Context) {
            context.startActivity(Intent(context, StrangersActivity::class.java))
        }
    }

    inner class LuckyAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return mUserList.size
        }

        override fun getItem(position: Int): Any {
            return mUserList[position]
        }

        /**
         * Every row returns id 0, so ids do not distinguish rows.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view: View? = convertView
            var viewHolder: ViewHolder? = null

            // A fresh row gets a new ViewHolder stored in its tag; a recycled row reuses the
            // holder from its tag.
            if (view == null) {
                view = LayoutInflater.from(this@StrangersActivity).inflate(ResMgr.getLayoutId("s_item_stranger"), parent, false)
                viewHolder = ViewHolder(view)
                view.tag = viewHolder;
            } else {
                viewHolder = view.tag as ViewHolder?
            }

            val data = mUserList[position]
            viewHolder?.name?.text = data.name
            viewHolder?.gender?.text = data.age.toString()
            viewHolder?.height?.text = "${data.height}cm"
            // Distance text comes from DistanceDemoData by row position, not from the user record.
            viewHolder?.distance?.text = DistanceDemoData.getDistance(position)
            // The listener is set again on each bind so a recycled row acts on its current user.
            viewHolder?.itemView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Install state is checked at click time, so installing the app changes the
                    // behaviour without reloading the list.
                    if (PackageUtil.isStrangersInstalled(this@StrangersActivity)) {
                        report("ss_item_click_installed")
                        PackageUtil.launchStrangers(this@StrangersActivity)
                    } else {
                        report("ss_item_click")
                        showPromoteDialog(data)
                    }
                }
            })
            ImageLoaderWrapper
                .loadImageCorners(data.pic_url, viewHolder?.image, 8.dpToPx())
            // view is non-null here because the fresh-row branch assigns it and the other branch
            // keeps the recycled one.
            return view!!
        }
    }

    /**
     * Looks up each child view once, through default parameter values at construction; a missing
     * id leaves that field null and the matching update in getView is skipped.
     */
    class ViewHolder(
        val itemView: View,
        val image: ImageView? = itemView.findViewById<ImageView>(ResMgr.getId("s_picture")),
        val name: TextView? = itemView.findViewById<TextView>(ResMgr.getId("s_name")),
        val distance: TextView? = itemView.findViewById<TextView>(ResMgr.getId("s_distance")),
        val gender: TextView? = itemView.findViewById<TextView>(ResMgr.getId("s_gender")),
        val height: TextView? = itemView.findViewById<TextView>(ResMgr.getId("s_height"))
    )
}
