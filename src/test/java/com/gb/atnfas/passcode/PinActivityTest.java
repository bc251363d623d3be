/*
 * Checks the passcode screen's logic without its layout. screen() builds a PinActivity that was
 * never created and fills in, by assignment and reflection, the fields onCreate would set; type()
 * appends each digit and then submits once. The type value chooses the mode: 0 confirms a new
 * passcode against oldPasscode, 3 unlocks and opens HomeActivity, and 1 removes the stored
 * passcode. A stored passcode is expected to be the SHA-1 hex of the passcode with PASSWORD_SALT
 * on both sides, and the action decides whether a new passcode sets app_locked or chat_locked.
 */
package com.gb.atnfas.passcode;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.gb.atnfas.GB;
import com.miriza.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinActivityTest {

    @Before
    public void setUp() {
        // GB.mContext is pointed at the application before each test, so the passcode steps have a
        // context when they read it.
        GB.mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theLockScreenStopsAtItsHiddenLayoutName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinActivity.class);
        // The intent names PinActivity explicitly, and full setup is still expected to fail on the
        // missing layout.
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(PinActivity.class, intent).setup());
    }

    /** The screen as onCreate leaves it, past the hidden layout: passcode field, message, settings, mode. */
    private PinActivity screen(int type, String action) throws Exception {
        // get() skips onCreate, so the layout failure is avoided and every field below must be
        // supplied here.
        PinActivity pin = Robolectric.buildActivity(PinActivity.class).get();
        pin.passcodeET = new AnimatingTextView(pin);
        pin.tvMessage = new TextView(pin);
        pin.action = action;
        set(pin, "settings", PreferenceManager.getDefaultSharedPreferences(pin));
        set(pin, "type", type);
        return pin;
    }

    private static void set(PinActivity pin, String name, Object value) throws Exception {
        Field f = PinActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(pin, value);
    }

    private static void type(PinActivity pin, String digits) {
        // Each digit is appended on its own and the input is submitted once, so onPasscodeInputted
        // sees all four digits together.
        for (char c : digits.toCharArray()) pin.passcodeET.appendCharacter(String.valueOf(c));
        pin.onPasscodeInputted();
    }

    @Test
    public void aConfirmedNewPasscodeIsStoredAsItsSaltedHashAndLocksTheApp() throws Exception {
        PinActivity pin = screen(0, "app");
        set(pin, "oldPasscode", "2580");
        // oldPasscode already holds 2580, so typing the same code counts as the confirmation.
        type(pin, "2580");
        assertTrue(pin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        // The expected stored value is SHA1(salt + "2580" + salt) in hex, and checkPasscode then
        // accepts only 2580.
        assertEquals(HashUtil.getSHA1(PinActivity.PASSWORD_SALT + "2580" + PinActivity.PASSWORD_SALT),
                PreferenceManager.getDefaultSharedPreferences(pin).getString(PinActivity.PASSWORD_PREFERENCE_KEY, null));
        assertTrue(pin.checkPasscode("2580"));
        assertFalse(pin.checkPasscode("0852"));
        // With the action "app", confirming sets app_locked and leaves chat_locked false; the next
        // test shows an empty action doing the opposite.
        assertTrue(GB.getBool(pin, "app_locked"));
        assertFalse(GB.getBool(pin, "chat_locked"));
    }

    @Test
    public void withoutAnActionTheNewPasscodeLocksTheChatsInstead() throws Exception {
        PinActivity pin = screen(0, "");
        set(pin, "oldPasscode", "1111");
        type(pin, "1111");
        assertTrue(GB.getBool(pin, "chat_locked"));
        assertFalse(GB.getBool(pin, "app_locked"));
    }

    @Test
    public void theRightPasscodeUnlocksAndOpensHome() throws Exception {
        PinActivity pin = screen(3, "app");
        pin.setPasscode("4321");
        type(pin, "4321");
        assertTrue(pin.isFinishing());
        // After the screen finishes, the next started activity is checked by class name against
        // HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasscodeKeepsTheScreenAndClearsTheDigits() throws Exception {
        PinActivity pin = screen(3, "app");
        pin.setPasscode("4321");
        // the error shake's animation name is hidden: it stops there
        assertThrows(Resources.NotFoundException.class, () -> type(pin, "1234"));
        // Even though the shake animation throws, the digits are already cleared and no activity
        // has been started.
        assertFalse(pin.isFinishing());
        assertEquals(0, pin.passcodeET.length());
        assertNull(shadowOf(pin).getNextStartedActivity());
    }

    @Test
    public void noStoredPasscodeMatchesNothing() throws Exception {
        PinActivity pin = screen(3, "app");
        // With nothing stored, neither a four-digit code nor the empty string matches.
        assertFalse(pin.checkPasscode("0000"));
        assertFalse(pin.checkPasscode(""));
    }

    @Test
    public void theRightPasscodeRemovesIt() throws Exception {
        PinActivity pin = screen(1, "app");
        pin.setPasscode("9999");
        type(pin, "9999");
        assertTrue(pin.isFinishing());
        // Removal deletes the preference key rather than storing an empty value, so contains() is
        // false and the old code no longer matches.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(pin).contains(PinActivity.PASSWORD_PREFERENCE_KEY));
        assertFalse(pin.checkPasscode("9999"));
    }

    @Test
    public void sha1OfTheSaltedPasscodeIsHex() {
        // This is the well-known SHA-1 digest of "abc", which shows getSHA1 returns lowercase hex.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HashUtil.getSHA1("abc"));
    }
}
