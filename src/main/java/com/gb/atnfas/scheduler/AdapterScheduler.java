/*
 * Fills one list row for each entry in the owning activity's objectAlerts list. getCount reports
 * that list's size, and getView builds a fresh row for a position, writing the recipient names,
 * the date and time, the message text, a frequency label and a clock image into it. The adapter
 * keeps no data of its own and reads objectAlerts from the activity on every call, so the activity
 * must fill that list before the list view asks for rows. Every resource name and literal passes
 * through decodeAdapterString first, and resource ids are resolved by name at run time through GB
 * helpers.
 */
package com.gb.atnfas.scheduler;

import X.StringEncoder;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gb.atnfas.GB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class AdapterScheduler extends ArrayAdapter {
    /**
     * Owning activity; it supplies the context, the inflater, the resources and the objectAlerts
     * data list.
     */
    private final SchedulerMessageActivity schedulerMessageActivity;

    AdapterScheduler(SchedulerMessageActivity schedulerMessageActivity) {
        // The row layout id is resolved by name at construction and handed to ArrayAdapter.
        super(schedulerMessageActivity, GB.getlayout(decodeAdapterString("").intern(), schedulerMessageActivity));
        this.schedulerMessageActivity = schedulerMessageActivity;
    }

    /**
     * Maps each char by its position modulo 4: positions 0, 1 and 2 are XORed with their own
     * constant, of which only the low 16 bits survive the char cast, and position 3 is
     * bitwise-complemented. For example, 'A' (0x41) at position 3 becomes 0xFFBE. The output has
     * the same length as the input.
     */
    private static String decodeAdapterString(String adapterString) {
        StringBuilder adapterStringBuilder=new StringBuilder();
        char[] adapter=adapterString.toCharArray();
        for (int i=0;i<adapter.length;i++ )
        {
            switch (i%4){
                case 0: adapterStringBuilder.append((char)(adapter[i] ^ 0x379d9));break;
                case 1: adapterStringBuilder.append((char)(adapter[i] ^ 0x582cbee2));break;
                case 2: adapterStringBuilder.append((char)(adapter[i] ^ 0x527a91a4));break;
                default:adapterStringBuilder.append((char) ~adapter[i]);
            }
        }
        return adapterStringBuilder.toString();
    }

    /**
     * Splits the int into four bytes, XORs each with the constant and keeps only the low 8 bits of
     * each result when reassembling in the same byte order, so in effect every byte is XORed with
     * the constant's lowest byte, 0xF6.
     */
    private static int decodeAdapterInt(int adapterInt) {
        int[] res=new int[4];
        res[3]=(adapterInt>>24)&0xff;
        res[2]=(adapterInt>>16)&0xff;
        res[1]=(adapterInt>>8)&0xff;
        res[0]=adapterInt&0xff;
        for (int i=0;i<res.length;i++ )
        {
            res[i]=res[i]^0xbb0886f6;
        }
        return ((res[0]&0xff)|((res[1]&0xff)<<8)|((res[2]&0xff)<<16)|(res[3]&0xff)<< 24);
    }

    @Override
    public int getCount() {
        // The row count is the live size of the activity's list, read again on every call.
        return this.schedulerMessageActivity.objectAlerts.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not reused. Inflating with a null
        // parent means the root's layout params are not applied against the list.
        View schedulerMessageRow = this.schedulerMessageActivity.getLayoutInflater().inflate(
                GB.getlayout(decodeAdapterString("").intern(), this.schedulerMessageActivity),
                null);
        // Each child view is found through an id that GB.getid resolves by name at run time.
        TextView receipt_nameText = (TextView) schedulerMessageRow.findViewById(GB.getid(decodeAdapterString("").intern(),this.schedulerMessageActivity));
        TextView setDate_timeText = (TextView) schedulerMessageRow.findViewById(GB.getid(decodeAdapterString("").intern(),this.schedulerMessageActivity));
        TextView messageText = (TextView) schedulerMessageRow.findViewById(GB.getid(decodeAdapterString("").intern(),this.schedulerMessageActivity));
        TextView frequencyText = (TextView) schedulerMessageRow.findViewById(GB.getid(decodeAdapterString("").intern(),this.schedulerMessageActivity));
        ImageView clock = (ImageView) schedulerMessageRow.findViewById(GB.getid(decodeAdapterString("").intern(),this.schedulerMessageActivity));
        ArrayList<object_alert> objectAlerts = this.schedulerMessageActivity.objectAlerts;
        // When the list is null, the recipient text is left as the layout set it.
        if(objectAlerts!=null) {
            StringBuilder str = new StringBuilder();
            String data = objectAlerts.get(position).getReceipt_name();
            // The stored recipient field holds several entries joined by a separator, and split
            // turns it into a mutable list. String.split drops trailing empty entries.
            List<String> receipt_list = new ArrayList<>(Arrays.asList(data.split(decodeAdapterString("").intern())));
            // index keeps the entry count so the separator step below can recognise the last
            // entry.
            int index=receipt_list.size();
            for (int i = 0; i < receipt_list.size(); i++) {
                // An entry containing the marker is cut at the marker's last occurrence, and the
                // prefix goes to GB.getContactName. Any other entry goes through
                // StringEncoder.fromString, then getContact and getDisplayName.
                if (receipt_list.get(i).contains(decodeAdapterString("").intern())) {
                    String cursor = receipt_list.get(i).substring(0, receipt_list.get(i).lastIndexOf(decodeAdapterString("").intern()));
                    String contactName = GB.getContactName(getContext(), cursor);
                    str.append(contactName);
                } else {
                    str.append(GB.rr().getDisplayName(GB.bb().getContact(StringEncoder.fromString(receipt_list.get(i)))));
                }

                // separator between receipts, not after the last one
                if(index>1){
                    // With three entries index is 3, so i=0 and i=1 append a separator and i=2
                    // does not. With one entry the outer test fails and nothing is appended.
                    if(index>(i+1)){
                        str.append(decodeAdapterString("").intern());
                    }
                }
            }
            // Set only when the list was non-null.
            receipt_nameText.setText(str);
        }

        String date = this.schedulerMessageActivity.objectAlerts.get(position).getDate();
        String time = this.schedulerMessageActivity.objectAlerts.get(position).getClock();
        // Date and time are joined into one label with a separator string between them.
        setDate_timeText.setText(new StringBuilder(date).append(decodeAdapterString("").intern()).append(time));
        messageText.setText(this.schedulerMessageActivity.objectAlerts.get(position).getText_message());
        Resources resources = this.schedulerMessageActivity.getResources();
        // A string array resource, resolved by name and type, holds the frequency labels. Its
        // positions 0 to 4 must match the indexes chosen in the switch below.
        String[] appName = resources.getStringArray(GB.getID(decodeAdapterString("").intern(), decodeAdapterString("").intern(), this.schedulerMessageActivity));
        String frequency_type = this.schedulerMessageActivity.objectAlerts.get(position).getFrequency_type();
        // map the frequency type to its label index
        int frequencyIndex = -1;
        // Each case matches the hash first and then confirms with equals, so a different string
        // that happens to share a hash leaves the index at -1.
        switch (frequency_type.hashCode()) {
            case -791707519:
                if (frequency_type.equals(decodeAdapterString("").intern())) {
                    frequencyIndex = 2;
                }
                break;
            case -734561654:
                if (frequency_type.equals(decodeAdapterString("").intern())) {
                    frequencyIndex = 4;
                }
                break;
            case 3415681:
                if (frequency_type.equals(decodeAdapterString("").intern())) {
                    frequencyIndex = 0;
                }
                break;
            case 95346201:
                if (frequency_type.equals(decodeAdapterString("").intern())) {
                    frequencyIndex = 1;
                }
                break;
            case 1236635661:
                if (frequency_type.equals(decodeAdapterString("").intern())) {
                    frequencyIndex = 3;
                }
                break;
            default:
                break;
        }
        // Index -1, an unknown type, leaves frequencyText as the layout set it. Indexes 0 to 4
        // need appName to hold at least five entries.
        switch (frequencyIndex) {
            case 0:
                frequencyText.setText(appName[0]);
                break;
            case 1:
                frequencyText.setText(appName[1]);
                break;
            case 2:
                frequencyText.setText(appName[2]);
                break;
            case 3:
                frequencyText.setText(appName[3]);
                break;
            case 4:
                frequencyText.setText(appName[4]);
                break;
            default:
                break;
        }
        // The clock image is also resolved by name at run time.
        clock.setImageResource(GB.getdrawable(decodeAdapterString("").intern(), this.schedulerMessageActivity));
        return schedulerMessageRow;

    }
}
