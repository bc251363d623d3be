/*
 * Fills an ad's text template: each "[name]" in its content becomes the contact name found for
 * getSn(), or getSn() itself; empty content yields "".
 */
package com.mivivio.highlight

import android.text.TextUtils
import com.mivivio.AppContextHolder
import com.mivivio.contact.ContactNames
import mobi.highlight.sdk.bean.Ad

public open class AbsAdFunction : AbsFunction() {
    fun updateContent(ad: Ad): String {
        var content: String? = ad.getContent()
        if (TextUtils.isEmpty(content)) {
            return ""
        }
        val s: String = ContactNames.getName(AppContextHolder.getContext(), ad.getSn()) ?: ad.getSn()
        return content!!.replace("[name]", s)
    }
}
