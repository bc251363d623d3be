// Stand-in for the messenger's chat list fragment: lists the chats of the host's stores, each row with an archive toggle.
package com.miriza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import contacts.Contact;
import app.core.contact.ContactStore;
import app.core.jid.MediaItem;
import app.main.ArchivedChatsStore;

import java.util.ArrayList;
import java.util.Locale;

public class ConversationsFragment extends c.j.a.Fragment {
    public FilterAdapter filterAdapter;
    public ArrayList<ConversationItem> conversations = new ArrayList<>();
    public ActionModeHandle actionMode;
    public View emptyContainer;
    public View emptyView;
    public View emptyText;
    public ListView listView;
    private final Runnable storeListener = this::refreshArchivedList;

    public boolean showsSearchBar() { return true; }

    public boolean supportsPullRefresh() { return true; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.conversations, container, false);
        listView = root.findViewById(android.R.id.list);
        emptyContainer = root.findViewById(R.id.conversations_empty_container);
        emptyView = root.findViewById(R.id.conversations_empty);
        emptyText = root.findViewById(R.id.conversations_empty_text);
        filterAdapter = new FilterAdapter();
        conversations = loadArchivedItems();
        listView.setAdapter(filterAdapter);
        onListViewReady(listView);
        updateEmptyState();
        ArchivedChatsStore.getInstance().addListener(storeListener);
        return root;
    }

    @Override
    public void onDestroyView() {
        ArchivedChatsStore.getInstance().removeListener(storeListener);
        super.onDestroyView();
    }

    /** Reloads the list after the stores changed. */
    public void refreshArchivedList() {
        if (filterAdapter == null) return;
        conversations = loadArchivedItems();
        hideEmptyViews();
        updateEmptyState();
        filterAdapter.notifyDataSetChanged();
        updateListState();
    }

    public void hideEmptyViews() {
        emptyContainer.setVisibility(View.GONE);
    }

    public void updateEmptyState() {
        if (conversations.isEmpty()) {
            emptyContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    public void updateListState() { }

    public void ensureListView() {
        if (listView == null) throw new IllegalStateException("Content view not yet created");
    }

    /** The chats that are not archived. */
    public ArrayList<ConversationItem> loadArchivedItems() {
        ArrayList<ConversationItem> items = new ArrayList<>();
        for (Contact c : ContactStore.getInstance().getAllContacts()) {
            if (c.chat != null && !ArchivedChatsStore.getInstance().isArchived(c.jid)) items.add(new ChatItem(c.jid));
        }
        return items;
    }

    public void onListViewReady(ListView listView) { }

    /** A row of the chat list. */
    public static class ConversationItem {
        public final MediaItem jid;

        public ConversationItem(MediaItem jid) { this.jid = jid; }
    }

    /** A row for one chat. */
    public static class ChatItem extends ConversationItem {
        public ChatItem(MediaItem jid) { super(jid); }
    }

    /** The list's search text. */
    public static class Query {
        public String text = "";

        public boolean isEmpty() { return text.isEmpty(); }
    }

    /** The contextual action bar while rows are selected. */
    public static class ActionModeHandle {
        /** invalidate() */
        public void g() { }
    }

    /** Filters the loaded rows by the search text. */
    public class ListFilter {
        public void filter(String text) {
            ArrayList<ConversationItem> all = loadArchivedItems();
            ArrayList<ConversationItem> out = new ArrayList<>();
            for (ConversationItem item : all) {
                if (nameOf(item).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) out.add(item);
            }
            conversations = out;
        }
    }

    public class FilterAdapter extends BaseAdapter {
        public final Query query = new Query();
        public final ListFilter adapter = new ListFilter();

        @Override
        public int getCount() { return conversations.size(); }

        @Override
        public ConversationItem getItem(int position) { return conversations.get(position); }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.conversations_row, parent, false);
            ConversationItem item = getItem(position);
            ((TextView) row.findViewById(R.id.conversations_row_contact_name)).setText(nameOf(item));
            TextView toggle = row.findViewById(R.id.conversations_row_archive);
            boolean archived = ArchivedChatsStore.getInstance().isArchived(item.jid);
            toggle.setText(archived ? R.string.unarchive : R.string.archive);
            toggle.setOnClickListener(v -> ArchivedChatsStore.getInstance().setArchived(item.jid, !archived));
            return row;
        }
    }

    private static String nameOf(ConversationItem item) {
        Contact c = ContactStore.getInstance().getContact(item.jid);
        return c != null ? c.getDisplayName() : item.jid.getRawString();
    }
}
