package com.mivivio.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the Taboola view in a chat-list row; it may grow with its content only when canExpand. */
class TaboolaParentLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var canExpand = false
}
