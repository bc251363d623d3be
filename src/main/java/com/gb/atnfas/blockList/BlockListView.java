/*
 * Adapter that draws one ListView row per ObjectList entry. The count is the list size, or 0 when
 * the list is null, and getItem and getItemId both return the position itself. getView reuses a
 * recycled row or inflates a new one, finds its name, status and time text views and its photo,
 * and styles them. It fills them from the entry only when GB.IsGB equals a decoded value: the
 * contact name is looked up by receipt number, the status is a fixed string, the photo is bound
 * through a loader and the date is formatted.
 */
package com.gb.atnfas.blockList;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gb.atnfas.GB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BlockListView extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<ObjectList> objectListArrayList;
    /**
     * Overwritten on every getView call, so these fields hold only the last row drawn, not state
     * for each row.
     */
    String phoneName;
    String receipt_number;

    public BlockListView(Activity activties, ArrayList<ObjectList> objectListArrayList) {
        this.activity = activties;
        this.objectListArrayList = objectListArrayList;
    }

    @Override
    public int getCount() {
        if (this.objectListArrayList != null) {
            return this.objectListArrayList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the ObjectList, so callers that need the entry must
        // index the list themselves, as BlockListActivity does.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    private static String decode(String str) {
        StringBuilder result = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x2d419));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x56cb7888));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xe0e15a03));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }
        return result.toString();
    }

    private static int xorBytes(int i) {
        int[] bytes = new int[4];
        bytes[3] = (i >> 24) & 255;
        bytes[2] = (i >> 16) & 255;
        bytes[1] = (i >> 8) & 255;
        bytes[0] = i & 255;
        for (int j = 0; j < bytes.length; j++) {
            bytes[j] = bytes[j] ^ 0xa0285d32;
        }
        return (bytes[0] & 255) | ((bytes[1] & 255) << 8) | ((bytes[2] & 255) << 16) | ((bytes[3] & 255) << 24);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Inflates only when there is no recycled row; with a null root, the layout params of the
        // row's root view are not applied.
        if (convertView == null) {
            rowView = LayoutInflater.from(this.activity).inflate(GB.getID(decode("").intern(), decode("").intern(), this.activity), null);
        }
        TextView nameItem = (TextView) rowView.findViewById(GB.getID(decode("").intern(), decode("").intern(), this.activity));
        TextView dateNumberButton = (TextView) rowView.findViewById(GB.getID(decode("").intern(), decode("").intern(), this.activity));
        TextView timeTextView = (TextView) rowView.findViewById(GB.getID(decode("").intern(), decode("").intern(), this.activity));
        ImageView contactPhotoView = (ImageView) rowView.findViewById(GB.getID(decode("").intern(), decode("").intern(), this.activity));
        // Uses GB.getid with one name argument, unlike the getID lookups above, and sets the view
        // visible on every bind whatever the check below decides.
        rowView.findViewById(GB.getid(decode("").intern(), this.activity)).setVisibility(View.VISIBLE);
        GB.styleNameText(nameItem);
        GB.styleStatusText(dateNumberButton);
        GB.styleView(rowView);
        // When this check fails, a recycled row keeps the text from its last position and a new
        // row keeps the layout's defaults.
        if (GB.IsGB.equals(decode("").intern())) {
            this.receipt_number = this.objectListArrayList.get(position).getReceipt_number();
            // replace strips every occurrence of a decoded substring only for the name lookup; the
            // stored receipt_number stays unchanged and is used for the photo.
            this.phoneName = GB.getContactName(this.activity, this.receipt_number.replace(decode("").intern(), ""));
            nameItem.setText(this.phoneName);
            dateNumberButton.setText(GB.getString(decode("").intern()));
            GB.getContactPhotos().createLoader(this.activity, decode("").intern()).bind(contactPhotoView, GB.getContact(this.receipt_number));
            // getDate is read as milliseconds since the epoch, and a new formatter is built for
            // each row using the default locale.
            timeTextView.setText(new SimpleDateFormat(decode("").intern()).format(new Date(this.objectListArrayList.get(position).getDate())));
        }
        return rowView;
    }
}
