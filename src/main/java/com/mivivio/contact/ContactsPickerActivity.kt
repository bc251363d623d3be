/*
 * Contact picker screen that supplies titles, a confirm icon and selection settings to its base
 * class. When the user confirms, it stores every listed contact and returns the selected ones.
 * onSelectionDone writes all entries to shared preferences before building the result Intent, then
 * finishes.
 */
package com.mivivio.contact

import app.BaseContactPickerActivity
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import com.mivivio.coocoosp.SharedPrefsHelper
import com.mivivio.utils.ResMgr

class ContactsPickerActivity : BaseContactPickerActivity() {
    private val selectTitleResId: Int = ResMgr.getStringId("select_contacts")

    override fun getTitleResId(): Int {
        return selectTitleResId
    }

    override fun getActionTitleResId(): Int {
        return selectTitleResId
    }

    override fun getRequestCode(): Int {
        return 1000
    }

    override fun getMinSelectionCount(): Int {
        return 0
    }

    val appNameResId: Int
        get() = ResMgr.getStringId("app_name")

    override fun getConfirmIcon(): Drawable {
        val drawable = ResMgr.getDrawable("cc_fab_check")
        return drawable
    }

    @Suppress("DEPRECATION")
    override fun onSelectionDone() {
        saveSelectedContacts()
        val selectedContacts = selectedEntries.map { it.contact.user }

        // The result is set before finish() so it goes back with the closing activity.
        Intent().apply {
            putExtra("selectedContacts", ArrayList(selectedContacts))
            setResult(Activity.RESULT_CANCELED, this)
        }
        finish()
    }

    /**
     * Joins the user of every entry, selected or not, with "#" under "allContacts"; e.g. users a
     * and b give "a#b", and no entries give an empty string.
     */
    fun saveSelectedContacts() {
        val selectedString = StringBuffer()
        allEntries
            .forEach {
                selectedString.append(it.contact.user)
                selectedString.append("#")
            }
        // Drop the trailing delimiter, if any was written
        val lastDelimiter = selectedString.lastIndexOf("#")
        if (lastDelimiter >= 0) {
            selectedString.deleteCharAt(lastDelimiter)
        }
        SharedPrefsHelper.getInstance().putString("allContacts", selectedString.toString())
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
