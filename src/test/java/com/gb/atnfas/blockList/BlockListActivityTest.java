/*
 * Checks the block list screen: full setup fails on a missing resource, but an instance that was
 * never created still builds one row per blocked chat from the BlockList singleton, keeping each
 * jid and block time, and the list adapter reports the same count. The singleton outlives each
 * test, so tearDown unblocks every jid it holds.
 */
package com.gb.atnfas.blockList;

import android.content.res.Resources;

import com.gb.atnfas.GB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.core.BlockList;
import app.core.jid.MediaItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class BlockListActivityTest {

    @After
    public void tearDown() {
        for (MediaItem jid : BlockList.getInstance().getBlockedJids()) BlockList.getInstance().unblock(jid);
    }

    @Test
    public void theScreenStopsAtItsHiddenLayoutAndListsTheHostsBlockedChats() {
        GB.mContext = RuntimeEnvironment.getApplication();
        BlockList.getInstance().block(new MediaItem("111@s.example"), 1000L);
        BlockList.getInstance().block(new MediaItem("222@s.example"), 2000L);
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(BlockListActivity.class).setup());

        // get() returns the activity without running onCreate, so getBlockedList can be called on
        // it despite the failing layout.
        BlockListActivity screen = Robolectric.buildActivity(BlockListActivity.class).get();
        ArrayList<ObjectList> rows = screen.getBlockedList();
        assertEquals(2, rows.size());
        // Rows follow the order in which the jids were blocked: 111 with time 1000, then 222 with
        // time 2000.
        assertEquals("111@s.example", rows.get(0).getReceipt_number());
        assertEquals(1000L, rows.get(0).getDate());
        assertEquals("222@s.example", rows.get(1).getReceipt_number());
        assertEquals(2, new BlockListView(screen, rows).getCount());
    }
}
