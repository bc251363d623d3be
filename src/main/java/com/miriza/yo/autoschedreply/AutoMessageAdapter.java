/*
 * Shows the Auto_message activity's messages list: refresh takes the list and redraws, and each
 * bound row fills an AutoMessageView's title, text, time window, mode and switch.
 */
package com.miriza.yo.autoschedreply;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miriza.yo.yo;

import java.util.ArrayList;

/** The auto-reply rules of the list screen, one row each. */
public class AutoMessageAdapter extends RecyclerView.Adapter<AutoMessageView> {

    private final Auto_message activity;
    /**
     * Starts empty so the item count works before the first refresh.
     */
    private ArrayList<object_automsg> items = new ArrayList<>();

    public AutoMessageAdapter(Auto_message activity) {
        this.activity = activity;
    }

    /** Shows the rules the screen loaded last. */
    public void refresh() {
        // Takes the activity's list itself, not a copy, so later changes to it appear on the next
        // redraw; a null list becomes an empty one.
        items = activity.messages != null ? activity.messages : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public AutoMessageView onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is looked up by name at run time, and the activity is handed to the
        // holder.
        return new AutoMessageView(LayoutInflater.from(parent.getContext())
                .inflate(yo.getID("auto_message_row", "layout"), parent, false), activity);
    }

    @Override
    public void onBindViewHolder(AutoMessageView holder, int position) {
        object_automsg m = items.get(position);
        holder.titleView.setText(m.title);
        holder.messageView.setText(m.message);
        // Start "09:00" and end "17:00" show as "09:00 - 17:00".
        holder.timeView.setText(m.startTime + " - " + m.endTime);
        holder.daysView.setText(m.mode);
        // The switch is on only for status 0; any other status shows it off.
        holder.enableSwitch.setChecked(m.status == 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
