/*
 * Checks, under Robolectric, that several screens and one drawable fail with
 * Resources.NotFoundException while being built, and that the ads web view records an empty string
 * as its last loaded URL. Each activity test runs the whole create, start and resume sequence
 * through setup(), so the assertion covers whichever lifecycle step first asks for the missing
 * resource. CountDrawable is built directly with the application context, because its failure is
 * expected from its constructor.
 */
package com.gb.atnfas;

import android.content.res.Resources;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/** Screens whose layout or preferences name is a hidden string: GB finds no resource and they stop there. */
@RunWith(RobolectricTestRunner.class)
public class HiddenLayoutScreensTest {

    @Test
    public void dialerStopsAtItsHiddenLayout() {
        // setup() runs create, start, post-create and resume in one call, and an exception from
        // any of them reaches assertThrows, so these tests do not pin which step fails.
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(Dialer.class).setup());
    }

    @Test
    public void headsUpStopsAtItsHiddenLayout() {
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(HeadsUP.class).setup());
    }

    @Test
    public void autoReplySettingsStopsAtItsHiddenPreferencesFile() {
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(Auto_ReplySettings.class).setup());
    }

    @Test
    public void customChatsStopsAtItsHiddenLayout() {
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(CustomChats.class).setup());
    }

    @Test
    public void downloadManagerStopsAtItsHiddenPreferencesFile() {
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(DownloadManager.class).setup());
    }

    @Test
    public void viewMessagesStopsAtItsHiddenLayout() {
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(ViewMessages.class).setup());
    }

    @Test
    public void hideChatsSettingsStopsAtItsHiddenPreferencesFile() {
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(HideChatsSettings.class).setup());
    }

    @Test
    public void countDrawableStopsAtItsHiddenTextSize() {
        // No activity is involved here, and the exception is expected from the constructor itself.
        assertThrows(Resources.NotFoundException.class, () -> new CountDrawable(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void webViewAdsLoadsItsHiddenAddressOffline() {
        WebView view = new WebViewAds(RuntimeEnvironment.getApplication());
        // Robolectric's WebView shadow records the URL passed to the last load call instead of
        // fetching it, so this check needs no network and shows the view was asked to load an
        // empty address.
        assertEquals("", shadowOf(view).getLastLoadedUrl());
    }
}
