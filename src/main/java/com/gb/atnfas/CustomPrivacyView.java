/*
 * Adapter that turns each data entry into a row with a title, a subtitle and a contact photo.
 * Outside the GB.IsGB case, a row shows the entry key with a marker removed and the entry's stored
 * value. In that case, getView strips a marker from the key and checks whether a display name is
 * embedded in it. The title then comes from that name or from the contact found for the key.
 * rawKey, displayName, displayText and useJidFallback are fields that each getView call
 * overwrites, so between calls they hold the values from the last row drawn.
 */
package com.gb.atnfas;

import contacts.Contact;
import X.EmojiFormatter;
import X.StringEncoder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CustomPrivacyView extends BaseAdapter {
    private Activity activity;
    private List<data> items;
    /**
     * True when the stripped key holds no embedded name; the title then comes from the contact
     * lookup and the subtitle is hidden.
     */
    boolean useJidFallback;
    String rawKey;
    String displayName;
    String displayText;

    /**
     * Keeps the given list itself; getCount and getView read it on every call.
     */
    public CustomPrivacyView(final Activity activity, final List<data> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Same per-index char transform as the activity's decoder, with this class's constants; only
     * their low 16 bits survive the char cast.
     */
    private static String decodeString(final String s) {
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            switch (i % 4) {
                case 0: {
                    sb.append((char) (charArray[i] ^ 0x43bc3));
                    continue;
                }
                case 1: {
                    sb.append((char) (charArray[i] ^ 0x587325e1));
                    continue;
                }
                case 2: {
                    sb.append((char) (charArray[i] ^ 0x874cdf9c));
                    continue;
                }
                default: {
                    sb.append((char) (~charArray[i]));
                    continue;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Byte-wise XOR in which only the constant's low byte 0xe5 takes effect; the bytes keep their
     * positions.
     */
    private static int decodeInt(final int n) {
        final int[] array = new int[4];
        array[3] = (n >> 24 & 0xFF);
        array[2] = (n >> 16 & 0xFF);
        array[1] = (n >> 8 & 0xFF);
        array[0] = (n & 0xFF);
        for (int i = 0; i < array.length; ++i) {
            array[i] ^= 0x322752e5;
        }
        return ((array[0] & 0xFF) | (array[1] & 0xFF) << 8 | (array[2] & 0xFF) << 16 | (array[3] & 0xFF) << 24);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position itself rather than the data entry, like getItemId.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflated with a null parent only when there is no view to reuse; a reused row keeps
            // whatever text it last showed.
            convertView = LayoutInflater.from(this.activity).inflate(GB.getID(decodeString("").intern(), decodeString("").intern(), this.activity), null);
        }
        final Activity activity = this.activity;
        final String idType = decodeString("").intern();
        final TextView textView = (TextView) convertView.findViewById(GB.getID(decodeString("").intern(), idType, activity));
        final TextView textView2 = (TextView) convertView.findViewById(GB.getID(decodeString("").intern(), idType, this.activity));
        final ImageView imageView = (ImageView) convertView.findViewById(GB.getID(decodeString("").intern(), idType, this.activity));
        GB.styleTitle(textView);
        GB.styleSubtitle(textView2);
        GB.applyBackground(convertView);
        if (GB.IsGB.equals(decodeString("").intern())) {
            if (this.items.get(position).key.contains(decodeString("").intern())) {
                this.rawKey = this.items.get(position).key.replace(decodeString("").intern(), "");
                // A second marker in the stripped key means a display name follows it, and
                // removing that marker leaves the name.
                if (this.rawKey.contains(decodeString("").intern())) {
                    this.displayName = this.rawKey.replace(decodeString("").intern(), "");
                    this.useJidFallback = false;
                } else {
                    this.useJidFallback = true;
                }
            } else {
                this.rawKey = this.items.get(position).key.replace(decodeString("").intern(), "");
                if (this.rawKey.contains(decodeString("").intern())) {
                    this.displayName = this.rawKey.replace(decodeString("").intern(), "");
                    this.useJidFallback = false;
                } else {
                    this.useJidFallback = true;
                }
            }
            this.displayText = GB.resolveName(this.activity, this.displayName);
            if (this.useJidFallback) {
                // The title is set only when a contact is found for the decoded key; the subtitle
                // is hidden either way.
                if (GB.getContactManager().findContact(StringEncoder.decode(this.rawKey)) != null) {
                    textView.setText(GB.getNameFormatter().getDisplayName(GB.getContactManager().findContact(StringEncoder.decode(this.rawKey))));
                }
                textView2.setVisibility(View.GONE);
            } else {
                textView.setText(this.displayText);
                final Contact contact = GB.getContactManager().findContact(StringEncoder.decode(this.rawKey));
                if (contact != null) {
                    textView2.setText(EmojiFormatter.format(this.activity, textView2.getPaint(), GB.getEmojiLoader(), contact.status));
                }
            }
            // A NullPointerException from the photo loader is caught and ignored, leaving the
            // image view as it was.
            try {
                GB.getPhotoLoaderFactory().create(this.activity, decodeString("").intern()).display(imageView, GB.getContact(this.rawKey));
            } catch (NullPointerException ex) {
            }
        } else {
            // Shows the key with a marker removed and the raw preference value, with no contact
            // lookup.
            textView.setText(this.items.get(position).key.replace(decodeString("").intern(), ""));
            textView2.setText(this.items.get(position).value);
        }
        return convertView;
    }
}
