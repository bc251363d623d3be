/*
 * Builds a fixed conversation-list row for an applet from the shared conversations_row layout,
 * filling name and description from AppletInfo, a fixed icon and today's date. A click, when the
 * RetentionConversationItemClickable gate allows it, launches the applet and then reports this
 * item through onDataChange.
 */
package com.mivivio.conversation.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mivivio.applets.AppletLauncher
import com.mivivio.applets.remote.AppletInfo
import com.mivivio.utils.ResMgr
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppletsConversationItem(
    val info: AppletInfo,
    val onDataChange: (RetentionConversationItem) -> Unit,
    private val itemClickable: RetentionConversationItemClickable
) : RetentionConversationItem() {
    override fun getView(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated with no parent, so layout params from the XML root are not applied; the next
        // statement sets width and height by hand.
        val view = inflater.inflate(ResMgr.getLayoutId("conversations_row"), null)
        view.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResMgr.getDimension("cc_retention_conversation_item_height"))
        val contactAvatar: ImageView? = ResMgr.findViewById("contact_photo", view)
        contactAvatar?.setImageDrawable(ResMgr.getDrawable("cc_appicon_heywhatsapp"))
        val conversations_contact_location: View = ResMgr.findViewById("cc_conversations_row_location", view)
        // Hidden because the row reuses the conversation layout, which has a location view that
        // this item does not fill.
        conversations_contact_location.visibility = View.GONE
        val contactName: TextView? = ResMgr.findViewById("conversations_row_contact_name", view)
        contactName?.text = info.name
        val contactMsg: TextView? = ResMgr.findViewById("single_msg_tv", view)
        contactMsg?.text = info.description

        val timeView: TextView? = ResMgr.findViewById("conversations_row_date", view)
        // The date shown is always the current day in the default locale, not a time taken from
        // the applet info.
        val out = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        timeView?.let {
            it.text =  out.format(System.currentTimeMillis())
        }

        view.setOnClickListener {
            if (itemClickable.isRetentionConversationItemClickable()) {
                // Runs on the Main dispatcher, and the launch happens before onDataChange is
                // called with this item.
                GlobalScope.launch(Dispatchers.Main) {
                    AppletLauncher.launch(view.context)
                    onDataChange(this@AppletsConversationItem)
                }
            }
        }
        return view
    }
}
