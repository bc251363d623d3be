/*
 * Drives the storage usage detail screen for one contact: the intent seeds a contact and
 * per-category usage, the screen shows counts and sizes, and a manage mode lets categories be
 * checked and cleared after a confirm dialog. Results are checked on screen and through the
 * activity result, whose code is 1 when the whole chat is cleared and 2 when usage changed but
 * some remains. StorageManager and ContactStore are process-wide singletons, so both are emptied
 * before and after each test to keep one test's usage out of the next.
 */
package com.miriza;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.contact.ContactStore;
import app.core.jid.MediaItem;
import app.main.data.StorageManager;
import app.main.data.UsageModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StorageUsageDetailActivityTest {
    /**
     * Same number and user server as the contact and JID in the start intent, used to read stored
     * usage back.
     */
    private static final MediaItem ALICE = new MediaItem("15550001", MediaItem.USER_SERVER);

    @Before
    @After
    public void clear() {
        StorageManager.getInstance().clear();
        ContactStore.getInstance().clear();
    }

    /** A chat with 3 photos (3000 bytes), 2 videos (12000 bytes) and 5 texts. */
    private static StorageUsageDetailActivity start() {
        // Usage entries are separated by semicolons as owner/category:count:bytes, with text
        // carrying only a count; the totals are 10 messages and 15000 bytes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StorageUsageDetailActivity.class)
                .putExtra("contacts", "15550001:Alice:wbc")
                .putExtra("STORAGE_USAGE_CONTACT_JID", "15550001@s.us")
                .putExtra("usage", "15550001/image:3:3000;15550001/video:2:12000;15550001/text:5");
        StorageUsageDetailActivity a = Robolectric.buildActivity(StorageUsageDetailActivity.class, intent).setup().get();
        // Idles so usage loading posted during setup has finished before any assertion.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static View row(StorageUsageDetailActivity a, int id) { return a.findViewById(id); }

    private static String text(View row, int id) { return ((TextView) row.findViewById(id)).getText().toString(); }

    /**
     * Presses the positive button of the newest AppCompat dialog and idles so the deletion it
     * triggers is applied.
     */
    private static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deletesTheCheckedCategoriesAndKeepsTheRest() {
        StorageUsageDetailActivity a = start();
        assertEquals("3", text(row(a, R.id.image_row), R.id.storage_usage_detail_count));
        // 15000 bytes over 1024 is 14.65, shown with one decimal as 14.6 KB.
        assertEquals("14.6 KB", ((TextView) a.findViewById(R.id.storage_usage_detail_all_size)).getText().toString());
        // Manage mode starts with every non-empty category checked; clicking the image row
        // unchecks it, so only video and text are cleared.
        a.findViewById(R.id.storage_usage_detail_manage).performClick();
        row(a, R.id.image_row).performClick();
        a.findViewById(R.id.storage_usage_detail_clear).performClick();
        confirm();

        assertEquals("0", text(row(a, R.id.video_row), R.id.storage_usage_detail_count));
        assertEquals("0", text(row(a, R.id.text_row), R.id.storage_usage_detail_count));
        assertEquals("3", text(row(a, R.id.image_row), R.id.storage_usage_detail_count));
        assertEquals(View.GONE, a.findViewById(R.id.clear_layout).getVisibility());
        // Images survive, so the screen stays open, hides the manage bar and reports code 2 with a
        // model holding the remaining 3 messages and 3000 bytes.
        assertEquals(2, shadowOf(a).getResultCode());
        UsageModel result = (UsageModel) shadowOf(a).getResultIntent().getSerializableExtra("STORAGE_USAGE_CHAT_MEMORY_MODEL");
        assertEquals(3, result.numberOfMessages);
        assertEquals(3000, result.overallSize);
        assertEquals(3, StorageManager.getInstance().loadUsage(ALICE).numberOfMessages);
    }

    @Test
    public void selectionStartsWithEveryNonEmptyCategoryAndCountsMessages() {
        StorageUsageDetailActivity a = start();
        a.findViewById(R.id.storage_usage_detail_manage).performClick();
        assertFalse(((CheckBox) row(a, R.id.gif_row).findViewById(R.id.storage_usage_detail_selector)).isChecked());
        assertFalse(row(a, R.id.gif_row).isEnabled());
        // 3 + 2 + 5 = 10 messages are preselected; the gif row has no usage, so it is unchecked
        // and disabled.
        assertEquals(10, a.countSelectedItems());
        assertEquals("Delete items (14.6 KB)", ((TextView) a.findViewById(R.id.storage_usage_detail_clear)).getText().toString());
        // Dropping video leaves 8 messages and 3000 bytes, 3000 / 1024 = 2.93, shown as 2.9 KB.
        row(a, R.id.video_row).performClick();
        assertEquals(8, a.countSelectedItems());
        assertEquals("2.9 KB", a.formatSelectedSize());
        row(a, R.id.image_row).performClick();
        row(a, R.id.text_row).performClick();
        // With nothing checked the delete button is disabled.
        assertFalse(a.findViewById(R.id.storage_usage_detail_clear).isEnabled());
        // Back while managing leaves manage mode instead of finishing and shows the manage button
        // again.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.storage_usage_detail_manage).getVisibility());
    }

    @Test
    public void clearingEverythingClosesWithResultOne() {
        StorageUsageDetailActivity a = start();
        a.findViewById(R.id.storage_usage_detail_manage).performClick();
        a.findViewById(R.id.storage_usage_detail_clear).performClick();
        confirm();
        // Clearing every category finishes with code 1 and returns the contact JID in the result
        // intent.
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("15550001@s.us", shadowOf(a).getResultIntent().getStringExtra("STORAGE_USAGE_CONTACT_JID"));
    }

    @Test
    public void aChangeElsewhereReloadsTheUsage() {
        StorageUsageDetailActivity a = start();
        // Usage added outside the screen with arguments 8, 4 and 800 is expected to appear as 4
        // stickers after the notification, with code 2 and a saved total of 10 + 4 = 14 messages.
        StorageManager.getInstance().add(ALICE, 8, 4, 800);
        StorageManager.getInstance().notifyChanged(ALICE);
        ShadowLooper.idleMainLooper();
        assertEquals("4", text(row(a, R.id.sticker_row), R.id.storage_usage_detail_count));
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals(14, StorageManager.getInstance().getSavedUsage(ALICE).numberOfMessages);
    }
}
