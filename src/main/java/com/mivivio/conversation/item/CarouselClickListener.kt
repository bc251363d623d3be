package com.mivivio.conversation.item

import android.view.View
import com.mivivio.report.ReportCore

/** A tap on a carousel ad row: counted while the rows take clicks. */
class CarouselClickListener(private val item: BaseCarouselConversationItem, private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!item.isClickable()) return
        ReportCore.report("carousel_conversation_click", mapOf("title" to (item.adTitle() ?: "")))
    }
}
