/*
 * Opens ColorsLoader with a parent extra and checks the colour screen it builds. A colour stored
 * beforehand under a chats_ key appears as an ARGB hex summary on the second of three preferences.
 * Tapping the first row opens the picker, which throws Resources.NotFoundException, and an unknown
 * parent makes setup itself throw the same exception.
 */
package com.miriza.youbasha.ui.colors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.content.res.Resources;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import com.miriza.yo.shp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorsLoaderTest {

    @Test
    public void parentNamesTheColourScreenAndAColourOpensThePicker() {
        // The int 0xFF336699 comes back in the summary as upper-case hex with the alpha byte
        // first, #FF336699.
        shp.prefs.edit().putInt("chats_name_color", 0xFF336699).apply();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ColorsLoader.class).putExtra("parent", "chats");
        ColorsLoader screen = Robolectric.buildActivity(ColorsLoader.class, i).setup().get();

        PreferenceScreen prefs = screen.getPreferenceScreen();
        assertEquals(3, prefs.getPreferenceCount());
        assertEquals("#FF336699", prefs.getPreference(1).getSummary());

        ListView list = screen.getListView();
        // the picker dialog reads its tabs' layout through a hidden name
        assertThrows(Resources.NotFoundException.class, () -> list.performItemClick(null, 0, 0));
    }

    @Test
    public void anUnknownParentHasNoColourScreen() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ColorsLoader.class).putExtra("parent", "nowhere");
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(ColorsLoader.class, i).setup());
    }
}
