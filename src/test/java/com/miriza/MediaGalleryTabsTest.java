package com.miriza;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.core.data.MessageStore;
import app.core.jid.MediaItem;
import app.core.system.StorageState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaGalleryTabsTest {
    /**
     * Entries are split by ";" and fields by "|". Fields after "doc" are a number, the file name
     * and, optionally, a page count and a byte size. As the asserts show, 20480 bytes shows as
     * "20.0 KB" (20480 / 1024) and 512 as "512 B". A page count of 0 shows no pages. The last
     * entry belongs to another chat and does not appear.
     */
    private static final String DOCS = "15550001|doc|1|report.pdf|12|20480;15550001|doc|20|notes.txt|0|512;15550001|doc|45|slides.pptx;"
            + "15550002|doc|1|other.pdf";

    @After
    public void clear() {
        MessageStore.getInstance().clear();
        StorageState.getInstance().available = true;
    }

    /**
     * The "jid" extra picks the chat whose media is listed.
     */
    private static MediaGallery start(String tab, String messages) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaGallery.class)
                .putExtra("jid", "15550001@s.us").putExtra("tab", tab).putExtra("messages", messages);
        MediaGallery gallery = Robolectric.buildActivity(MediaGallery.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return gallery;
    }

    /** The list's shown texts, row by row ("|" between a row's texts). */
    private static List<String> rows(MediaGallery gallery) {
        ViewGroup grid = gallery.findViewById(R.id.grid);
        // Children exist only after measure and layout. 2000 pixels of height is enough for every
        // row these tests create.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(grid.getChildAt(i), row);
            out.add(row.toString());
        }
        return out;
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // The " • " separator is left out, and a row's texts are joined with "|".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && !" • ".equals(((TextView) v).getText().toString())) {
            out.append(out.length() > 0 ? "|" : "").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void documentsTabListsTheChatsDocumentsByDateAndSearches() {
        MediaGallery gallery = start("documents", DOCS);
        List<String> rows = rows(gallery);
        // Two date headers frame the three documents; row 4 is not checked.
        assertEquals(6, rows.size());
        assertEquals("Recent", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).startsWith("report.pdf|12 pages|20.0 KB|PDF|"));
        assertEquals("Last month", rows.get(2));
        assertTrue(rows.get(3), rows.get(3).startsWith("notes.txt|512 B|TXT|"));
        assertEquals("slides.pptx|PPTX", rows.get(5));

        ((EditText) gallery.findViewById(R.id.media_gallery_search)).setText("note");
        ShadowLooper.idleMainLooper();
        rows = rows(gallery);
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).startsWith("notes.txt"));
    }

    @Test
    public void linksTabHasARowForEachAddressAndOpensIt() {
        // A row for each address, so the first message gives two rows sharing its text. With the
        // header, that makes 4 rows.
        MediaGallery gallery = start("links", "15550001|in|2|see https://example.com/a and http://news.org/b;15550001|in|3|https://shop.net/x");
        List<String> rows = rows(gallery);
        assertEquals(4, rows.size());
        assertEquals("https://example.com/a|example.com|see https://example.com/a and http://news.org/b", rows.get(1));
        assertEquals("http://news.org/b|news.org|see https://example.com/a and http://news.org/b", rows.get(2));
        assertEquals("a bare address shows a label, not itself twice", "https://shop.net/x|shop.net|View message", rows.get(3));

        ViewGroup grid = gallery.findViewById(R.id.grid);
        // Child 2 is the news.org row, and clicking it opens that address with ACTION_VIEW.
        grid.getChildAt(2).performClick();
        Intent browser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://news.org/b", browser.getDataString());
        // The message text area of row 1 opens the conversation for the chat's jid.
        grid.getChildAt(1).findViewById(R.id.message_text_holder).performClick();
        Intent chat = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Conversation.class.getName(), chat.getComponent().getClassName());
        assertEquals("15550001@s.us", chat.getStringExtra("jid"));
    }

    @Test
    public void aLongPressStartsSelectionAndTapsToggleIt() {
        MediaGallery gallery = start("documents", DOCS);
        ViewGroup grid = gallery.findViewById(R.id.grid);
        // Laying out again before each click keeps the grid's children current after a change of
        // mode.
        rows(gallery);
        grid.getChildAt(1).performLongClick();
        assertTrue(gallery.isInSelectionMode());
        assertEquals("1 selected", gallery.getTitle().toString());
        rows(gallery);
        grid.getChildAt(3).performClick();
        assertEquals(2, gallery.selected.size());
        // In selection mode a tap only toggles the row and starts no activity.
        assertEquals(0, shadowOf(gallery).getNextStartedActivity() == null ? 0 : 1);
        rows(gallery);
        grid.getChildAt(1).performClick();
        grid.getChildAt(3).performClick();
        // Unselecting both rows ends selection mode.
        assertFalse(gallery.isInSelectionMode());
    }

    @Test
    public void revokedLinksUnavailableStorageAndNewMessages() {
        MediaGallery gallery = start("links", "15550001|in|1|https://a.org/x");
        ShadowLooper.idleMainLooper();
        MediaItem chat = new MediaItem("15550001@s.us");
        long row = MessageStore.getInstance().addText(chat, false, System.currentTimeMillis(), "go to https://b.org/y", null, null, null);
        ShadowLooper.idleMainLooper();
        // A message added after start shows up: header plus two link rows gives 3 rows.
        assertEquals(3, rows(gallery).size());
        MessageStore.getInstance().revoke(chat, row);
        ShadowLooper.idleMainLooper();
        // After the revoke, the first link row shows the deleted-message text.
        assertEquals("This message was deleted", rows(gallery).get(1));

        // With storage unavailable, the gallery shows its empty view and hides the grid, even
        // though it was given a document.
        StorageState.getInstance().available = false;
        MediaGallery docs = start("documents", "15550001|doc|1|a.pdf");
        assertEquals(View.VISIBLE, docs.findViewById(android.R.id.empty).getVisibility());
        assertEquals(View.GONE, docs.findViewById(R.id.grid).getVisibility());
    }
}
