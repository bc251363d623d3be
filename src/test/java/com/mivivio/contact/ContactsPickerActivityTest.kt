/*
 * Opens the contact picker with a contacts extra of entries separated by semicolons, each entry
 * holding id, name and a tag separated by colons. The test ticks one box found by walking the view
 * tree, then confirms. The result intent carries only the ticked id, as a list, while every listed
 * id is saved under allContacts joined by #.
 */
package com.mivivio.contact

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.core.contact.ContactStore
import com.miriza.R
import com.mivivio.coocoosp.SharedPrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactsPickerActivityTest {
    @Test
    fun pickedContactsAreReturnedAndAllListedOnesSaved() {
        // The shared contact store is emptied first so only the extra's two entries are listed.
        ContactStore.getInstance().contacts.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), ContactsPickerActivity::class.java)
            .putExtra("contacts", "111:Ann:w;222:Bob:w")
        val activity = Robolectric.buildActivity(ContactsPickerActivity::class.java, intent).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        // Recursively collects every CheckBox under a view, since the rows are found by text
        // rather than by id.
        fun boxes(v: View): List<CheckBox> =
            if (v is CheckBox) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { boxes(v.getChildAt(it)) } else emptyList()
        boxes(root).single { it.text == "Bob" }.isChecked = true

        activity.findViewById<View>(R.id.picker_confirm).performClick()

        val result = shadowOf(activity).resultIntent
        assertEquals(arrayListOf("222"), result.getSerializableExtra("selectedContacts"))
        assertEquals("111#222", SharedPrefsHelper.getInstance().getString("allContacts", null))
        assertEquals(true, activity.isFinishing)
    }
}
