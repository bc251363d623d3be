/*
 * Tests the page that plays a sponsored status inside the status playback activity, built from ad
 * id, advertiser and text extras. The page puts its ad presenter's view into the holder's content,
 * passes taps, holds and completion up to the host activity, and pauses the ad while one of its
 * child dialogs shows, resuming when it goes. Hide and report dialogs are expected for the
 * matching menu item ids.
 */
package com.miriza.status.playback.fragment;

import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import com.miriza.R;
import com.miriza.StatusAdsHideAdDialogFragment;
import com.miriza.StatusAdsIdentityDialogFragment;
import com.miriza.StatusAdsReportAdReasonDialogFragment;
import com.miriza.status.playback.StatusPlaybackActivity;

import d.app.ads.AdEventLogger;
import d.app.status.playback.content.PlayableAdPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatusPlaybackAdFragmentTest {

    private static StatusPlaybackActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusPlaybackActivity.class)
                .putExtra("ad_id", "ad-1").putExtra("advertiser", "Shoe Shop").putExtra("ad_text", "New shoes");
        StatusPlaybackActivity a = Robolectric.buildActivity(StatusPlaybackActivity.class, intent).setup().get();
        // Idles so the page fragment is attached and its view built before tests look it up.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static StatusPlaybackAdFragment page(StatusPlaybackActivity a) {
        return (StatusPlaybackAdFragment) a.getSupportFragmentManager().findFragmentById(R.id.status_playback_page);
    }

    private static DialogFragment dialog(StatusPlaybackAdFragment page) {
        // Dialogs are shown through the child fragment manager, which commits asynchronously, so
        // the looper is idled before taking the first child fragment.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) page.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void showsTheSponsoredStatusAndHandsTapsToTheHost() {
        StatusPlaybackActivity a = start();
        StatusPlaybackAdFragment page = page(a);
        assertEquals("Shoe Shop", ((android.widget.TextView) a.findViewById(R.id.name)).getText().toString());
        assertEquals("Sponsored", ((android.widget.TextView) a.findViewById(R.id.info)).getText().toString());
        // The presenter's view must be the content's only child.
        assertEquals(page.adPresenter.view, page.getViewHolder().content.getChildAt(0));
        assertEquals(1, page.getViewHolder().content.getChildCount());
        page.adPresenter.view.performClick();
        page.adPresenter.view.performLongClick();
        // The activity records each event as the ad id and a word, in order.
        assertEquals("[ad-1 tap, ad-1 hold]", a.touches.toString());
        // Completion after 5000 ms reaches the activity with the ad id and marks the playable
        // presenter completed.
        page.onPlaybackCompleted(5000);
        assertEquals("ad-1", a.completed.get(0).id);
        assertTrue(((PlayableAdPresenter) page.adPresenter).completed);
    }

    @Test
    public void aDialogOverTheAdPausesItUntilItGoes() {
        StatusPlaybackActivity a = start();
        StatusPlaybackAdFragment page = page(a);
        // Tapping the avatar opens the identity dialog and logs a profile tap; page and presenter
        // stay paused while it shows.
        a.findViewById(R.id.avatar).performClick();
        DialogFragment identity = dialog(page);
        assertTrue(identity instanceof StatusAdsIdentityDialogFragment);
        assertTrue(AdEventLogger.getInstance().events.contains("ad-1 tap_profile"));
        assertTrue(page.isPaused());
        assertTrue(page.adPresenter.paused);
        identity.dismiss();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isPaused());
        assertFalse(page.adPresenter.paused);
    }

    @Test
    public void theMenuOpensHideAndReportAndAnUnknownItemStillCounts() {
        StatusPlaybackActivity a = start();
        StatusPlaybackAdFragment page = page(a);
        assertTrue(page.a((MenuItem) new RoboMenuItem(R.id.menuitem_status_ad_hide_ad)));
        assertTrue(dialog(page) instanceof StatusAdsHideAdDialogFragment);
        // The hide dialog is dismissed and the looper idled so the report dialog is the only
        // child, at index 0, next.
        dialog(page).dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(page.a((MenuItem) new RoboMenuItem(R.id.menuitem_status_ad_report_ad)));
        assertTrue(dialog(page) instanceof StatusAdsReportAdReasonDialogFragment);
        // True is expected even for an id that is no menu entry.
        assertTrue(page.a((MenuItem) new RoboMenuItem(R.id.status_ad_card)));
        // A page built without arguments names itself status-ad-unknown.
        assertEquals("status-ad-unknown", new StatusPlaybackAdFragment().toString());
    }
}
