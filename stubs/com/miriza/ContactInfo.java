// Stand-in for the messenger's contact info screen; only its groups-in-common list is used here.
package com.miriza;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.contactinfo.ContactNameFormatter;
import app.core.locale.text.StringResources;
import app.core.util.TaskExecutor;
import contacts.Contact;
import core.app.contacts.photos.PhotoLoader;

import java.util.List;

public class ContactInfo {
    /** The groups a contact shares with the own account. */
    public static class GroupsAdapter extends BaseAdapter {
        public List<Contact> groups;
        public boolean embedded;
        private final Activity activity;
        private final ContactNameFormatter names;

        public GroupsAdapter(Activity activity, TaskExecutor executor, ContactNameFormatter names, StringResources strings,
                             Object displayHelper, PhotoLoader.Session photos) {
            this.activity = activity;
            this.names = names;
        }

        @Override
        public int getCount() { return groups == null ? 0 : groups.size(); }

        @Override
        public Contact getItem(int position) { return groups.get(position); }

        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
            row.setText(names.getDisplayName(getItem(position)));
            return row;
        }
    }
}
