package com.miriza.conversationslist;

import com.miriza.ConversationsFragment;
import com.talnonor.gold.Gold;

import java.util.ArrayList;
import java.util.TreeSet;

import app.core.jid.MediaItem;

/** The hidden chats screen's list: the chats the mod keeps hidden, in jid order. */
public class HideFrag extends ConversationsFragment {

    @Override
    public ArrayList<ConversationItem> loadArchivedItems() {
        ArrayList<ConversationItem> items = new ArrayList<>();
        for (String jid : new TreeSet<>(Gold.getHiddenChats())) items.add(new ChatItem(new MediaItem(jid)));
        return items;
    }
}
