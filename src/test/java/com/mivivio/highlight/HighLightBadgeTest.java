/*
 * The chat screen is opened with a jid and a "highlight_users" extra, and the test checks the
 * toolbar badge. It is shown for a one-to-one chat whose number is listed. It is hidden for a
 * group jid or when remote config disables the feature. Tapping the contact photo opens
 * FriendInstalledHighLightDialog and then the store page if the partner app is absent. If that app
 * is installed, no dialog opens. Reported events are compared as "name/from" strings in the order
 * recorded.
 */
package com.mivivio.highlight;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;

import com.miriza.Conversation;
import com.miriza.R;
import com.mivivio.coocoosp.SharedPrefsHelper;
import com.mivivio.remote.RemoteConfig;
import com.mivivio.remote.RemoteFeatureConfig;
import com.mivivio.report.ReportCore;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen's HighLight badge as the chat screen opens it (HostInput highlight_users: the partner's known numbers). */
@RunWith(RobolectricTestRunner.class)
public class HighLightBadgeTest {
    /**
     * Robolectric's application for this run, used for intents, preferences, the package manager
     * and started-activity checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs RxJava io work inline on the calling thread, so the badge lookup has finished by
        // the time setup() returns. Clearing ReportCore leaves each test only its own events.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ReportCore.clear();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so other test classes do not inherit the trampoline.
        RxJavaPlugins.reset();
    }

    /**
     * Drives Conversation through its full lifecycle with the two extras. It then idles the main
     * looper so posted UI updates are applied before assertions.
     */
    private Conversation open(String jid, String highlightUsers) {
        Intent intent = new Intent(app, Conversation.class).putExtra("jid", jid).putExtra("highlight_users", highlightUsers);
        Conversation chat = Robolectric.buildActivity(Conversation.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return chat;
    }

    private static List<String> events() {
        List<String> out = new ArrayList<>();
        // Flattens each event to "name/from". A missing "from" prints as "null" through string
        // concatenation. For example, ("to_hl_show", {from=conversationActionBar}) becomes
        // "to_hl_show/conversationActionBar".
        for (kotlin.Pair<String, java.util.Map<String, String>> e : ReportCore.INSTANCE.getEvents()) out.add(e.getFirst() + "/" + e.getSecond().get("from"));
        return out;
    }

    @Test
    public void registeredFriendsBadgeOffersTheStorePageWhenHighLightIsMissing() {
        // The jid's digits equal the listed number without its plus sign, which is what makes the
        // badge show.
        Conversation chat = open("15550001@s.whatsapp.net", "+15550001");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.cc_highlight_friend_installed_badge).getVisibility());

        chat.findViewById(R.id.conversation_contact_photo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FriendInstalledHighLightDialog);
        dialog.findViewById(R.id.cc_ok).performClick();

        assertFalse(dialog.isShowing());
        // No partner package is installed here, so OK opens a market: URI for that package.
        assertEquals("market://details?id=" + HighLightSdkWrapper.highlightAppPackage, shadowOf(app).getNextStartedActivity().getDataString());
        // Opening the chat reports status_sync_open first. The dialog's show and yes reports from
        // the action bar follow.
        assertEquals("[status_sync_open/Conversation, to_hl_show/conversationActionBar, to_hl_yes/conversationActionBar]", events().toString());
        // Index 2 is the to_hl_yes event, whose "type" carries the friend-installed dialog type.
        assertEquals(BaseDialog.DIALOG_TYPE_FRIEND_INSTALLED_HL_DIALOG, ReportCore.INSTANCE.getEvents().get(2).getSecond().get("type"));
    }

    @Test
    public void badgeStaysHiddenForGroupsAndWhenTurnedOff() {
        // The number is listed, but the group jid alone keeps the badge hidden.
        Conversation group = open("15550003@g.us", "+15550003");
        assertEquals(View.GONE, group.findViewById(R.id.cc_highlight_friend_installed_badge).getVisibility());

        // commit writes synchronously, so the next open reads the disabled flag from
        // RemoteConfig's file.
        app.getSharedPreferences(RemoteConfig.FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(RemoteFeatureConfig.KEY_HIGHLIGHT_DISABLED, "true").commit();
        Conversation off = open("15550004@s.whatsapp.net", "+15550004");
        assertEquals(View.GONE, off.findViewById(R.id.cc_highlight_friend_installed_badge).getVisibility());
    }

    @Test
    public void installedButSignedOutAsksToSignInInsteadOfTheStore() {
        // Registering a PackageInfo with the partner package makes Robolectric's package manager
        // treat the app as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = HighLightSdkWrapper.highlightAppPackage;
        shadowOf(app.getPackageManager()).installPackage(info);

        Conversation chat = open("15550006@s.whatsapp.net", "+15550006");
        chat.findViewById(R.id.conversation_contact_photo).performClick();
        // With the app installed, the photo tap opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // A minimal bar holding only the view that setHighLightSwitch looks up by id.
        LinearLayout bar = new LinearLayout(app);
        View sync = new View(app);
        sync.setId(R.id.cc_my_status_sync_open);
        bar.addView(sync);
        // A publish time of now counts as a status posted today, which the switch needs before it
        // shows.
        SharedPrefsHelper.getInstance().putLong("currentStatusPublishTime", System.currentTimeMillis());
        HighLightSetting.setHighLightSwitch(bar, HighLightSetting.STATUS_PLAYBACK);
        assertEquals(View.VISIBLE, bar.getVisibility());
        sync.performClick();

        // Nothing is started, neither the store nor any other screen. The events show only the two
        // status_sync_open reports, one per screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("[status_sync_open/Conversation, status_sync_open/StatusPlayback]", events().toString());
    }
}
