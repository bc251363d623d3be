/*
 * Checks the seen-toggle widget provider: an intent whose action is the empty string flips the
 * boolean stored under GB.HIDE_SEEN, while an APPWIDGET_UPDATE intent leaves it as it is. After
 * toggle, update, toggle and toggle, the setting is back on, and the widget's view, read from the
 * shadow widget manager, shows "Seen: hidden".
 */
package com.gb.atnfas;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetSeenTest {

    private boolean hidden(Context c) {
        return c.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE).getBoolean(GB.HIDE_SEEN, false);
    }

    @Test
    public void tapTogglesTheSeenSettingAndOtherIntentsOnlyRedraw() {
        Application app = RuntimeEnvironment.getApplication();
        // createWidget registers a widget instance with the given layout, so later redraws have a
        // view that can be read back by id.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetSeen.class, R_layout());
        // the widget's tap action is the hidden string, which is ""
        new WidgetSeen().onReceive(app, new Intent(""));
        assertTrue(hidden(app));
        new WidgetSeen().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        assertTrue(hidden(app));
        new WidgetSeen().onReceive(app, new Intent(""));
        assertFalse(hidden(app));
        // This third toggle turns the setting back on: false, true, true, false, true.
        new WidgetSeen().onReceive(app, new Intent(""));
        TextView shown = (TextView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        assertEquals("Seen: hidden", shown.getText().toString());
    }

    private static int R_layout() {
        return com.miriza.R.layout.widget_seen;
    }
}
