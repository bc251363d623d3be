/*
 * Adapts a list of message records into list rows, each showing a body or media label in one text
 * view and a formatted date in another. The kind string given to the constructor picks the mode:
 * in one mode, media records get a label chosen from their size, message type and wa-type fields;
 * in any other mode the record's messages text is shown as is. The row background drawable is
 * tinted from stored preferences, and for one kind the text colours can be overridden from
 * preferences as well. Resource ids and preference keys are looked up by name through GB on every
 * getView call.
 */
package com.gb.atnfas;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ViewMessagesView extends BaseAdapter {
    private Activity activity;
    /**
     * Row data read by getCount for its size and by getView for the record at each position, so it
     * must be non-null for the adapter to work.
     */
    private ArrayList<info> items;
    private String kind;

    public ViewMessagesView(Activity activity, ArrayList<info> data, String kind) {
        this.activity = activity;
        this.items = data;
        this.kind = kind;
    }

    // XORs every byte of the value with a fixed key.
    private static int xorIntBytes(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0x000000FF;
        bytes[2] = (value >> 16) & 0x000000FF;
        bytes[1] = (value >> 8) & 0x000000FF;
        bytes[0] = value & 0x000000FF;
        int x = 0x0781EF2E;
        for (int index = 0; index < bytes.length; index++) bytes[index] = bytes[index] ^ x;
        return (bytes[0] & 0x000000FF) | ((bytes[1] & 0x000000FF) << 8) | ((bytes[2] & 0x000000FF) << 16) | ((bytes[3] & 0x000000FF) << 24);
    }

    // Reverses the string obfuscation, cycling through four keys.
    private static String decodeText(String v) {
        StringBuilder sb = new StringBuilder();
        char[] cs = v.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (cs[i] ^ 0x0002D209));
                    break;
                case 1:
                    sb.append((char) (cs[i] ^ 0x56CB16A8));
                    break;
                case 2:
                    sb.append((char) (cs[i] ^ 0xE0C2E1E5));
                    break;
                default:
                    sb.append((char) ~cs[i]);
            }
        }
        return sb.toString();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, rather than the record; callers
        // needing the record must index items themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int key, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        // Inflates a new row only when no recycled view is passed in; a recycled row is reused,
        // and its two text views are looked up again below.
        if (convertView == null)
            view = LayoutInflater.from(this.activity).inflate(GB.getID(decodeText("").intern(), decodeText("").intern(), this.activity), null);
        TextView textView = (TextView) view.findViewById(GB.getID(decodeText("").intern(), decodeText("").intern(), this.activity));
        TextView textView2 = (TextView) view.findViewById(GB.getID(decodeText("").intern(), decodeText("").intern(), this.activity));
        Drawable background = GB.loadDrawable(this.activity, GB.getID(decodeText("").intern(), decodeText("").intern(), this.activity));
        // The tint comes from a stored colour only when a preference flag is on and the adapter is
        // in the matching kind; otherwise SRC_ATOP with white paints the drawable's opaque pixels
        // white.
        if (GB.getBool(this.activity, decodeText("").intern()) && this.kind.equals(decodeText("").intern())) {
            background.setColorFilter(GB.getIntfromKey(this.activity, decodeText("").intern()), PorterDuff.Mode.SRC_ATOP);
        } else {
            background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        textView.setBackgroundDrawable(background);
        if (this.kind.equals(decodeText("").intern())) {
            int mediaSize = this.items.get(key).media_size;
            String messageType = this.items.get(key).message_type;
            int mediaWaType = this.items.get(key).media_wa_type;
            // With a media size of 0, wa-type 4 or 14 gets a fixed blue label, wa-type 5 with a
            // null message type gets another, and anything else shows the messages text in black;
            // for example size 0 with type 14 shows the label, not the text.
            if (mediaSize == 0) {
                if (mediaWaType == 4 || mediaWaType == 14) {
                    textView.setText(decodeText("").intern());
                    textView.setTextColor(Color.BLUE);
                } else {
                    // The single & still evaluates both comparisons, giving the same result as &&
                    // because neither side has an effect.
                    if ((messageType == null) & (mediaWaType == 5)) {
                        textView.setText(decodeText("").intern());
                        textView.setTextColor(Color.BLUE);
                    } else {
                        textView.setText(this.items.get(key).messages);
                        textView.setTextColor(Color.BLACK);
                    }
                }
            } else {
                // For a non-zero size, the message type is tested against substrings in order and
                // the first match wins; a type matching none gets a default blue label, and a null
                // type sets no text in this branch.
                if (messageType != null) {
                    if (messageType.contains(decodeText("").intern())) {
                        textView.setText(decodeText("").intern());
                        textView.setTextColor(Color.BLUE);
                    } else {
                        if (messageType.contains(decodeText("").intern())) {
                            textView.setText(decodeText("").intern());
                            textView.setTextColor(Color.BLUE);
                        } else {
                            if (messageType.contains(decodeText("").intern())) {
                                textView.setText(decodeText("").intern());
                                textView.setTextColor(Color.BLUE);
                            } else {
                                if (messageType.contains(decodeText("").intern())) {
                                    textView.setText(decodeText("").intern());
                                    textView.setTextColor(Color.BLUE);
                                } else {
                                    textView.setText(decodeText("").intern());
                                    textView.setTextColor(Color.BLUE);
                                }
                            }
                        }
                    }
                }
            }
            // Both modes fill the date view through GB.formatDate from the record's date.
            textView2.setText(GB.formatDate(this.items.get(key).date));
        } else {
            textView.setText(this.items.get(key).messages);
            textView2.setText(GB.formatDate(this.items.get(key).date));
        }
        // Runs after the branches above, so these preference colours replace the blue or black
        // chosen there; each text view has its own flag and colour key, and both gates must hold
        // for either to apply.
        if (this.kind.equals(decodeText("").intern()) && GB.IsGB.equals(decodeText("").intern())) {
            if (GB.getBool(this.activity, decodeText("").intern())) {
                textView.setTextColor(GB.getIntfromKey(this.activity, decodeText("").intern()));
            }
            if (GB.getBool(this.activity, decodeText("").intern())) {
                textView2.setTextColor(GB.getIntfromKey(this.activity, decodeText("").intern()));
            }
        }
        return view;
    }
}
