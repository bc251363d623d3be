/*
 * Keeps a tab row in step with a list of AppletsLoadingData. Labels are rebuilt only when the
 * child count differs from the list size. After that, each label's selection and colour follow its
 * applet's isSelect. With no properties, parcelling an instance writes nothing.
 */
package com.calviren.mod.applets

import android.graphics.Color
import android.os.Parcelable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.calviren.mod.bean.AppletsLoadingData
import kotlinx.parcelize.Parcelize

/**
 * Draws the mini-app tabs: one label per applet in the tab row (made once), the selected one
 * set apart.
 */
@Parcelize
class AppletsPageChangeListener : Parcelable {

    fun onTabChanged(data: List<AppletsLoadingData>, tabContainer: LinearLayout?) {
        if (tabContainer == null) return
        // A count mismatch is the only rebuild trigger, so a renamed applet keeps its old label
        // while the count stays the same.
        if (tabContainer.childCount != data.size) {
            tabContainer.removeAllViews()
            for (applet in data) {
                // Zero width with weight 1 splits the row evenly: four applets get a quarter each.
                tabContainer.addView(TextView(tabContainer.context).apply {
                    // Falls back to the URL when the applet has no name.
                    text = applet.name ?: applet.url
                    gravity = Gravity.CENTER
                    isClickable = true
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            }
        }
        data.forEachIndexed { i, applet ->
            (tabContainer.getChildAt(i) as? TextView)?.apply {
                isSelected = applet.isSelect
                setTextColor(if (applet.isSelect) Color.parseColor("#429589") else Color.DKGRAY)
            }
        }
    }
}
