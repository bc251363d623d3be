package com.mivivio.contact

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.core.contact.ContactStore
import app.core.jid.MediaItem
import com.miriza.R
import com.mivivio.coocoosp.SharedPrefsHelper
import contacts.Contact
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactsPickerActivityTest {
    @Test
    fun pickedContactsAreReturnedAndAllListedOnesSaved() {
        ContactStore.getInstance().contacts.clear()
        ContactStore.getInstance().contacts.add(Contact(MediaItem("111@s.whatsapp.net"), "Ann"))
        ContactStore.getInstance().contacts.add(Contact(MediaItem("222@s.whatsapp.net"), "Bob"))
        val activity = Robolectric.buildActivity(ContactsPickerActivity::class.java).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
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
