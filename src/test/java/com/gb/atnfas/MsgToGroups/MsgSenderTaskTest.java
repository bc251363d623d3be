package com.gb.atnfas.MsgToGroups;

import android.content.res.Resources;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import X.MessageSender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgSenderTaskTest {

    /** Sending a message to groups hands the text to the messenger once for each chat, in order. */
    @Test
    public void sendsTheMessageToEveryChat() throws Exception {
        GroupList groupList = Robolectric.buildActivity(GroupList.class).get();
        ArrayList<Object> chats = new ArrayList<>(Arrays.asList("491510001@s.us", "1203630001@g.us", "491510002@s.us"));

        int before = MessageSender.sent().size();

        new MsgSenderTask(groupList, "Meeting at 8", null).execute(chats).get();

        List<String[]> sent = MessageSender.sent();
        sent = sent.subList(before, sent.size());
        assertEquals(3, sent.size());
        assertEquals("491510001@s.us", sent.get(0)[0]);
        assertEquals("1203630001@g.us", sent.get(1)[0]);
        assertEquals("491510002@s.us", sent.get(2)[0]);
        for (String[] s : sent) assertEquals("Meeting at 8", s[1]);
        // the "sent" toast reads its text through a hidden string: the job ends there
        assertThrows(Resources.NotFoundException.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    /** The list screen reads its layout through a hidden string and stops at setContentView. */
    @Test
    public void listScreenEndsAtItsHiddenLayout() {
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(GroupList.class).setup());
    }
}
