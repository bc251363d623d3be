/*
 * Robolectric tests of YTranslate run against a bare activity. The first test checks three things:
 * empty text opens no dialog, other text opens a list of 20 languages, and picking the first
 * language ends with a "No target language" toast. The second test hands a result straight to
 * TranslationResultListener and checks the dialog's message. It then checks that after the
 * positive button's click, running the main looper throws a NullPointerException. Last, it checks
 * that the negative button closes the dialog.
 */
package com.RendaDor.Translate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YTranslateTest {

    private final Activity chat = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void pickingALanguageEndsAtTheHiddenLanguageCodeWhichTheServiceRefuses() throws Exception {
        YTranslate.init();
        YTranslate.translte("", chat);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        YTranslate.translte("good morning", chat);
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(20, shadowOf(languages).getItems().length);

        shadowOf(languages).clickOnItem(0);
        // Polls up to 500 times, 20 ms apart (about 10 s in all), running posted main-thread work
        // each time, because the toast appears only after work done off the main thread.
        for (int i = 0; i < 500 && !"No target language".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("No target language", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTranslationShowsInADialogThatOkClosesAndCopyEndsAtTheHiddenClipboardName() {
        YTranslate.translte("good morning", chat);
        new TranslationResultListener(chat).onSuccess("buenos dias");
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("buenos dias", ((TextView) answer.findViewById(android.R.id.message)).getText().toString());

        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertThrows(NullPointerException.class, ShadowLooper::idleMainLooper);
        answer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(answer.isShowing());
    }
}
