/*
 * Adapts the ListMessages activity's alerts list, reading the list anew on each call, so changes
 * show once the list view redraws.
 */
package com.miriza.yo.autoschedreply;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miriza.yo.ColorStore;

/** The scheduled messages of the list screen: each one's text, day and time. */
public class AlertAdapter extends BaseAdapter {

    private final ListMessages activity;

    public AlertAdapter(ListMessages activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before alerts are loaded.
        return activity.alerts == null ? 0 : activity.alerts.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.alerts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the alert's stored id as the item id.
        return ((object_alert) getItem(position)).get_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when it is a TextView, else builds a new one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        object_alert alert = (object_alert) getItem(position);
        row.setTextColor(ColorStore.getPrimaryTextColor());
        // Message text on the first line, then the date and time separated by a space on the
        // second.
        row.setText(alert.getF_f() + "\n" + alert.getD_d() + " " + alert.getA_a());
        return row;
    }
}
