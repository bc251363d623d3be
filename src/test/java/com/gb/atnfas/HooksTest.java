package com.gb.atnfas;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.miriza.Conversation;

import org.robolectric.shadows.ShadowToast;

import X.az_4AE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HooksTest {

    @Test
    public void confirmStickersRunsTheSendAndClosesTheSheet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        az_4AE sheet = new az_4AE(activity);
        sheet.show();
        boolean[] sent = {false};
        new ConfirmStickers(sheet, v -> sent[0] = true).onClick(new View(activity));
        assertTrue(sent[0]);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void turnedOffMessageToGroupsButtonsOnlySaySo() {
        Conversation chat = Robolectric.buildActivity(Conversation.class).setup().get();
        GB.mContext = chat;
        new DisClickMsgToGroups(chat).onClick(new View(chat));
        assertEquals("Messages to groups are turned off", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertFalse(new DisLongClickMsgToGroups(chat).onLongClick(new View(chat)));
        assertEquals("Messages to groups are turned off", ShadowToast.getTextOfLatestToast());
    }
}
