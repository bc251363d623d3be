/*
 * Checks DialName, a text view whose content depends on its id. my_name shows push_name from
 * startup_prefs, my_number shows self_display_name from the package's _preferences_light file, and
 * my_status shows a fixed prompt. Every id takes the MetinRengi colour from the default
 * preferences.
 */
package rc.whatsapp.views;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DialNameTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The id goes in through the attribute set so the constructor, which fills the text, can
     * already see it.
     */
    private DialName withId(String id) {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@+id/" + id).build();
        return new DialName(app, attrs);
    }

    @Test
    public void theHomeHeaderShowsTheOwnNameNumberAndStatusInTheChosenColour() {
        app.getSharedPreferences("startup_prefs", Context.MODE_PRIVATE).edit().putString("push_name", "Alice").commit();
        app.getSharedPreferences(app.getPackageName() + "_preferences_light", Context.MODE_PRIVATE).edit()
                .putString("self_display_name", "+1 555 0101").commit();
        // Stored as an ARGB int; the same value is expected back as the text colour.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("MetinRengi", 0xFF112233).commit();

        DialName name = withId("my_name");
        assertEquals("Alice", name.getText().toString());
        assertEquals(0xFF112233, name.getCurrentTextColor());
        assertEquals("+1 555 0101", withId("my_number").getText().toString());
        assertEquals("-open 'Settings' page'-", withId("my_status").getText().toString());
    }

    @Test
    public void withNothingStoredThePlaceholdersShowAndAViewWithoutTheseIdsOnlyTakesTheColour() {
        // With nothing stored, fixed placeholder name and number appear.
        assertEquals("Default Name", withId("my_name").getText().toString());
        assertEquals("+1 555 000 0000", withId("my_number").getText().toString());
        DialName other = withId("profile_picture");
        // profile_picture is none of the three ids, so the text stays empty and only the colour is
        // applied, opaque black when none is stored.
        assertEquals("", other.getText().toString());
        assertEquals(0xFF000000, other.getCurrentTextColor());
    }
}
