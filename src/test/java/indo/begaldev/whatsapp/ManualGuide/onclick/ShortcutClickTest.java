/*
 * Checks that four home shortcut views, each built on the application context, open their
 * messenger screen when clicked.
 */
package indo.begaldev.whatsapp.ManualGuide.onclick;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.miriza.NewGroup;
import com.miriza.Settings;
import com.miriza.StarredMessagesActivity;
import com.miriza.WebSessionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import indo.begaldev.whatsapp.ManualGuide.onclick.WaNewGroup.NewGroupClick;
import indo.begaldev.whatsapp.ManualGuide.onclick.WaSett.SettingsWa;
import indo.begaldev.whatsapp.ManualGuide.onclick.WaStarred.StarredClick;
import indo.begaldev.whatsapp.ManualGuide.onclick.WaWeb.WaWebClick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortcutClickTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only that click's
     * start. FLAG_ACTIVITY_NEW_TASK has to be present because these views start activities from
     * the application context, and Android refuses such a start without it.
     */
    private void assertOpens(View shortcut, Class<?> screen) {
        shortcut.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void eachHomeShortcutOpensItsMessengerScreen() {
        assertOpens(new WaWebClick(app), WebSessionsActivity.class);
        assertOpens(new StarredClick(app), StarredMessagesActivity.class);
        assertOpens(new NewGroupClick(app), NewGroup.class);
        assertOpens(new SettingsWa(app), Settings.class);
    }
}
