/*
 * Drives the hidden-chats screen, its lock chooser and the pattern lock screen under Robolectric.
 * Tests seed the hidden_chats string set in the preferences file named by GB.GBWA3(), build
 * HideChats and drain the main looper before asserting. Menu items are reached by the numeric ids
 * 33, 34 and 45 on a menu the screen fills itself. The chosen lock type is read back through
 * GB.getHiddenLockType. In the last test a pattern is recorded first and then used to unlock, so
 * those two screens share what was stored.
 */
package com.talnonor.gold;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import com.gb.atnfas.GB;
import com.gb.atnfas.HideChatsSettings;
import com.miriza.ArchivedConversationsActivity;
import com.miriza.HomeActivity;
import com.talnonor.Pattern.simple.app.PatternLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HideChatsTest {

    /**
     * Static lockMenu calls use this application context, so their started activities are read
     * from the application's shadow, not a screen's.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * commit() writes synchronously, so HideChats sees the set when it is created; with no
     * arguments the set is empty. idleMainLooper runs anything the screen posted to the main
     * thread while starting, before the caller asserts.
     */
    private HideChats open(String... hidden) {
        app.getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE).edit()
                .putStringSet("hidden_chats", new HashSet<>(Arrays.asList(hidden))).commit();
        HideChats screen = Robolectric.buildActivity(HideChats.class).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * The screen's own onCreateOptionsMenu fills a RoboMenu, so items can be found by id and
     * clicked without an action bar.
     */
    private static Menu menu(HideChats screen) {
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void hiddenChatsAreListedAndTheKeyButtonSetsThePinLockWithoutOpeningIt() {
        HideChats screen = open("111@s.whatsapp.net", "222@s.whatsapp.net");
        // Gold.bg is static: an open screen leaves it at "b", and the back-press test below
        // expects "a" after leaving.
        assertEquals("b", Gold.bg);
        // Two seeded jids give two list rows.
        assertEquals(2, ((ListView) screen.findViewById(android.R.id.list)).getAdapter().getCount());

        Menu menu = menu(screen);
        assertEquals(3, menu.size());
        // The click goes to item 34's action view, not to the item, and it brings up the lock type
        // chooser.
        menu.findItem(34).getActionView().performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        // Stored lock types are position plus one: Pattern 1, PIN 2, Fingerprint 3, as this test
        // and the next one assert.
        assertEquals(Arrays.asList("Pattern", "PIN", "Fingerprint"), Arrays.asList(shadowOf(types).getItems()).stream().map(String::valueOf).collect(java.util.stream.Collectors.toList()));
        shadowOf(types).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(2, GB.getHiddenLockType(app));
        // On this path choosing only records the lock type; no lock screen starts.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void choosingALockToStartOpensItsScreenExceptForTheFingerprint() {
        // With true passed, picking Pattern starts PatternLockActivity carrying the "r" extra, the
        // same extra the recording test below passes. Picking Fingerprint stores type 3 and starts
        // nothing.
        HideChats.lockMenu(app, true);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pattern = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PatternLockActivity.class.getName(), pattern.getComponent().getClassName());
        assertTrue(pattern.hasExtra("r"));
        assertEquals(1, GB.getHiddenLockType(app));

        HideChats.lockMenu(app, true);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(3, GB.getHiddenLockType(app));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void settingsReplaceTheScreenArchiveOpensOnTopAndBackGoesHome() {
        // An empty hidden set is enough here; only menu handling and back navigation are checked.
        HideChats screen = open();
        Menu menu = menu(screen);
        // Archive (45) starts on top; only after Settings (33) is the screen asserted to be
        // finishing.
        screen.onOptionsItemSelected(menu.findItem(45));
        assertEquals(ArchivedConversationsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.onOptionsItemSelected(menu.findItem(33));
        assertEquals(HideChatsSettings.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // A fresh screen is built because the first one is already finishing.
        HideChats other = open();
        other.onBackPressed();
        assertEquals("a", Gold.bg);
        assertEquals(HomeActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecordedPatternOpensTheHiddenChatsAndAWrongOneDoesNot() {
        // The "r" extra opens the screen as a recorder. Three dots are refused with a toast, and
        // 1-2-3-6 is accepted and closes the screen. A screen without the extra then rejects
        // 1-2-3-9 and opens HideChats for the recorded 1-2-3-6.
        PatternLockActivity record = Robolectric.buildActivity(PatternLockActivity.class,
                new Intent(app, PatternLockActivity.class).putExtra("r", "r")).setup().get();
        tap(record, "1", "2", "3", "OK");
        assertEquals("Connect at least 4 dots", ShadowToast.getTextOfLatestToast());
        tap(record, "1", "2", "3", "6", "OK");
        assertTrue(record.isFinishing());

        PatternLockActivity unlock = Robolectric.buildActivity(PatternLockActivity.class).setup().get();
        tap(unlock, "1", "2", "3", "9", "OK");
        assertEquals("Wrong pattern", ShadowToast.getTextOfLatestToast());
        tap(unlock, "1", "2", "3", "6", "OK");
        assertEquals(HideChats.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * findViewsWithText matches any view whose text contains the label, ignoring case, so the
     * exact-text Button check picks the right key. break gives one click per label.
     */
    private static void tap(PatternLockActivity screen, String... labels) {
        for (String label : labels) {
            java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
            screen.getWindow().getDecorView().findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT);
            for (android.view.View v : found) if (v instanceof android.widget.Button && ((android.widget.Button) v).getText().toString().equals(label)) { v.performClick(); break; }
        }
    }
}
