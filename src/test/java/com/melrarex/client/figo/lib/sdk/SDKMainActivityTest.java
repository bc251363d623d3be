/*
 * End-to-end Robolectric tests of SDKMainActivity against a LocalUserServer. startServer points
 * ApiAction.baseUrl at the server and grants camera, audio and storage permissions, and launch
 * builds the activity with uid, name and icon extras. await polls while pumping the main looper,
 * so tests can wait for results that arrive after launch returns. Chat events are driven by
 * calling the WebView's "android" JavaScript interface by reflection through js, the same way page
 * script would call it. stop shuts the server and clears the figo.apk property after every test.
 */
package com.melrarex.client.figo.lib.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;

import com.melrarex.client.figo.lib.sdk.login.LoginInfo;
import com.melrarex.client.figo.lib.sdk.login.LoginInfoStore;
import com.melrarex.client.figo.lib.sdk.login.api.ApiAction;
import com.melrarex.client.figo.lib.sdk.ui.DownloadFragment;
import com.melrarex.client.figo.lib.sdk.ui.RemoteVideoFragment;
import com.melrarex.figo.server.LocalUserServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SDKMainActivityTest {

    private LocalUserServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    private void startServer(File apk) throws Exception {
        // Port 0 lets the server pick a free port; a null apk means it has no file to serve.
        server = new LocalUserServer(0, apk == null ? null : apk.toPath()).start();
        ApiAction.baseUrl = server.url();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        // The null check covers aBlankUserIdIsRefused, which never starts a server.
        if (server != null) server.stop();
        // A system property lasts for the whole JVM, so it is cleared to keep it from reaching
        // later tests.
        System.clearProperty("figo.apk");
    }

    /**
     * Tries up to 100 times with a 30 ms pause, about 3 seconds, and idles the main looper each
     * round so posted callbacks run. It returns the final state rather than throwing; await(() ->
     * false) therefore serves as a fixed wait.
     */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        return done.getAsBoolean();
    }

    private ActivityController<SDKMainActivity> controller;

    private SDKMainActivity launch() {
        Intent intent = new Intent(app, SDKMainActivity.class)
                .putExtra(SDKMainActivity.KEY_UID, "alice").putExtra(SDKMainActivity.KEY_NAME, "Alice")
                .putExtra(SDKMainActivity.KEY_ICON_URL, "http://localhost/none.png");
        controller = Robolectric.buildActivity(SDKMainActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Returns the RemoteVideoFragment whose user-visible hint is set, which is the page the pager
     * reports as current, or null if there is none.
     */
    private static RemoteVideoFragment shownChat(Activity a) {
        for (Fragment f : a.getFragmentManager().getFragments())
            if (f instanceof RemoteVideoFragment && f.getUserVisibleHint()) return (RemoteVideoFragment) f;
        return null;
    }

    /**
     * The fragment's root view holds the WebView as its first child. Every public method on the
     * bridge with the given name is invoked with args.
     */
    private static void js(RemoteVideoFragment f, String method, Object... args) throws Exception {
        Object bridge = shadowOf((WebView) ((android.view.ViewGroup) f.getView()).getChildAt(0)).getJavascriptInterface("android");
        for (Method m : bridge.getClass().getMethods())
            if (m.getName().equals(method)) { m.setAccessible(true); m.invoke(bridge, args); }
    }

    @Test
    public void logsInAtTheServerAndStartsTheChatOnItsSignalServer() throws Exception {
        startServer(null);
        SDKMainActivity a = launch();
        // The pager becomes visible only after a successful login, so its visibility marks the
        // point where startup is done.
        assertTrue(await(() -> a.mViewPager.getVisibility() == View.VISIBLE));

        LoginInfo info = LoginInfoStore.instance().getLoginInfo(a);
        // The stored user id is the launch uid with "sdk:" in front, and the signal address points
        // at the same local server.
        assertEquals("sdk:alice", info.getUserId());
        assertEquals("ws://localhost:" + server.port() + "/signal", LavaSDK.signalServerAddr);

        RemoteVideoFragment chat = shownChat(a);
        // onReady should make the fragment evaluate startCommand with the signal address; idling
        // the looper lets that posted call run.
        js(chat, "onReady");
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) ((android.view.ViewGroup) chat.getView()).getChildAt(0);
        assertEquals("startCommand('ws://localhost:" + server.port() + "/signal');", shadowOf(web).getLastEvaluatedJavascript());

        // Pausing and resuming must keep the same adapter instance, so the pages are not rebuilt.
        Object pages = a.mFragmentStateAdapter;
        controller.pause().resume();
        assertSame(pages, a.mFragmentStateAdapter);
    }

    @Test
    public void pagesThePagerLetsGoAreDroppedAndARecreatedChatStillCounts() throws Exception {
        startServer(null);
        SDKMainActivity a = launch();
        assertTrue(await(() -> a.mViewPager.getVisibility() == View.VISIBLE));
        // After stepping through pages 1 to 5, the private fragments list is read by reflection
        // and must hold 3, showing that pages the pager lets go are removed from it.
        for (int page = 1; page <= 5; page++) a.mViewPager.setCurrentItem(page, false);
        java.lang.reflect.Field kept = SDKMainActivity.class.getDeclaredField("fragments");
        kept.setAccessible(true);
        assertEquals(3, ((java.util.List<?>) kept.get(a)).size());

        // recreate rebuilds the activity, so the chat is found again through the fragment manager.
        SDKMainActivity again = controller.recreate().get();
        controller.pause().resume();
        RemoteVideoFragment restored = null;
        for (Fragment f : again.getFragmentManager().getFragments())
            if (f instanceof RemoteVideoFragment) restored = (RemoteVideoFragment) f;
        // Two connected peers followed by a lost peer should bring up a DownloadFragment; on a
        // recreated activity this shows the count still works for a restored chat.
        js(restored, "onPeerConnected", "p1", "Bob");
        js(restored, "onPeerConnected", "p2", "Carol");
        js(restored, "onPeerLost");
        ShadowLooper.idleMainLooper();
        boolean adShown = false;
        for (Fragment f : again.getFragmentManager().getFragments()) adShown |= f instanceof DownloadFragment;
        assertTrue(adShown);
    }

    @Test
    public void afterTwoChatsTheDownloadScreenFetchesTheAppAndHandsItToTheInstaller() throws Exception {
        File apk = File.createTempFile("figo", ".apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3, 4, 5});
        startServer(apk);
        // The download URL comes from this property and points at the server's app-release.apk
        // path.
        System.setProperty("figo.apk", server.url() + "app-release.apk");
        SDKMainActivity a = launch();
        assertTrue(await(() -> a.mViewPager.getVisibility() == View.VISIBLE));
        RemoteVideoFragment chat = shownChat(a);
        js(chat, "onPeerConnected", "p1", "Bob");
        js(chat, "onPeerConnected", "p2", "Carol");
        js(chat, "onPeerLost");
        ShadowLooper.idleMainLooper();

        DownloadFragment download = null;
        for (Fragment f : a.getFragmentManager().getFragments()) if (f instanceof DownloadFragment) download = (DownloadFragment) f;
        assertNotNull(download);
        android.view.ViewGroup v = (android.view.ViewGroup) download.getView();
        // The download view's last child is clicked as its action button.
        v.getChildAt(v.getChildCount() - 1).performClick();
        // peek leaves the intent queued so that getNextStartedActivity below can still take it.
        assertTrue(await(() -> shadowOf(a).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(a).peekNextStartedActivity().getAction())));

        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives a content URI, and the file saved under cache/jungle must hold
        // exactly the five served bytes.
        assertEquals("content", install.getData().getScheme());
        File saved = new File(new File(a.getCacheDir(), "jungle"), "jungleface.apk");
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aStoredLoginIsReusedAndATokenTheServerDoesNotKnowGivesNoSignalServer() throws Exception {
        startServer(null);
        // A sentinel value, so the test can show it is left unchanged when the stored token is not
        // accepted.
        LavaSDK.signalServerAddr = "hong";
        LoginInfo old = new LoginInfo();
        old.setAccessToken("token-from-elsewhere");
        // The token expires a minute from now, so it counts as still valid and is reused instead
        // of a fresh login.
        old.setTokenExpireTime(System.currentTimeMillis() + 60_000);
        LoginInfoStore.instance().saveLoginInfo(app, old);

        SDKMainActivity a = launch();
        // Exactly one server call must happen; the fixed wait that follows gives time for any
        // retry, and the count must still be 1.
        assertTrue(await(() -> server.calls.get() == 1));
        await(() -> false);
        assertEquals(1, server.calls.get());
        assertEquals("hong", LavaSDK.signalServerAddr);
        assertEquals(View.GONE, a.mViewPager.getVisibility());
        assertEquals("token-from-elsewhere", LoginInfoStore.instance().getLoginInfo(a).getAccessToken());
    }

    @Test
    public void aFailedLoginKeepsThePagerClosed() throws Exception {
        startServer(null);
        // Stopping the server straight after start leaves a URL with nothing listening, so the
        // login fails.
        server.stop();
        SDKMainActivity a = launch();
        await(() -> false);
        assertEquals(View.GONE, a.mViewPager.getVisibility());
        assertNull(LoginInfoStore.instance().getLoginInfo(a));
    }

    @Test
    public void aDeniedPermissionClosesTheScreen() throws Exception {
        server = new LocalUserServer(0, null).start();
        ApiAction.baseUrl = server.url();
        SDKMainActivity a = launch();
        // A denied camera permission must finish the screen and show a toast.
        a.onRequestPermissionsResult(1234, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());
        assertEquals("must permission was deny", ShadowToast.getTextOfLatestToast());
    }

    @Test(expected = IllegalStateException.class)
    public void aBlankUserIdIsRefused() {
        // A user id made only of spaces must throw before anything launches.
        LavaSDK.launch(app, "  ", "Alice", null, null);
    }
}
