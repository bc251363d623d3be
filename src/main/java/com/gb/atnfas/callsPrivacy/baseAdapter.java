package com.gb.atnfas.callsPrivacy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.Set;

/** The rows of the calls-privacy list: each contact's name, ticked when its jid is in the chosen set. */
public class baseAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<ObjectList> objectListArrayList;
    private final Set<String> prefsSet;

    public baseAdapter(Activity activity, ArrayList<ObjectList> objectListArrayList, Set<String> prefsSet) {
        this.activity = activity;
        this.objectListArrayList = objectListArrayList;
        this.prefsSet = prefsSet;
    }

    /** Whether the contact at {@code position} is in the chosen set. */
    public boolean isInPrefs(int position) {
        return prefsSet.contains(objectListArrayList.get(position).getObject().jid.getRawString());
    }

    @Override
    public int getCount() {
        return objectListArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return objectListArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        row.setText(objectListArrayList.get(position).getObject().toString());
        row.setChecked(isInPrefs(position));
        return row;
    }
}
