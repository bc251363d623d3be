/*
 * Runs on each alarm broadcast, reads every stored alert and posts the due ones to AlertTask on
 * the main thread. onReceive re-arms the repeating alarm only when the intent action matches one
 * fixed action, and then calls checkAlerts in both cases. checkAlerts compares each alert's stored
 * date and time text with the current clock. sendAlert deletes a row before sending its text to
 * each listed recipient. It reads the adapter field that checkAlerts assigns.
 */
package com.miriza.yo.autoschedreply;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.miriza.yo.dep;
import com.miriza.youbasha.task.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Receiver extends BroadcastReceiver {

    /**
     * The same value is used as the request code in ListMessages.scheduleAlarm and in onReceive,
     * so both refer to one alarm.
     */
    public static final int REQUEST_CODE = 0x3039;
    /**
     * Assigned anew on each checkAlerts call; sendAlert reaches it through the receiver passed in.
     */
    private SQLiteAdapter adapter;

    // Unpacks the four bytes of the value, xors each with a fixed key and packs them again.
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 255;
        bytes[2] = value >> 16 & 255;
        bytes[1] = value >> 8 & 255;
        bytes[0] = 255 & value;
        int i;
        for(i = 0; i < bytes.length; ++i) {
            bytes[i] = bytes[i] ^ 0x34d61ab4;
        }

        return bytes[0] & 255 | bytes[1] << 8 & '\uff00' | bytes[2] << 16 & 16711680 | bytes[3] << 24 & -16777216;
    }

    // Decodes an obfuscated string with a key that cycles every four characters.
    private static String decodeString(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        int i;
        for(i = 0; i < chars.length; ++i) {
            switch(i % 4) {
                case 0: {
                    builder.append(((char)(chars[i] ^ 0x288ec)));
                    break;
                }
                case 1: {
                    builder.append(((char)(chars[i] ^ 0x56afb5e2)));
                    break;
                }
                case 2: {
                    builder.append(((char)(chars[i] ^ 0x7a627fed)));
                    break;
                }
                default: {
                    builder.append(((char)(~chars[i])));
                    break;
                }
            }
        }

        return builder.toString();
    }

    // Removes the alert from the database and sends its message to every recipient.
    public static void sendAlert(Receiver receiver, object_alert alert, Context context) {
        // Deleting the row before sending means a later tick no longer finds this alert, even if a
        // send below throws.
        receiver.adapter.open();
        receiver.adapter.delete(alert.get_id());
        receiver.adapter.close();
        // Recipients are stored as one string; splitting on the separator gives one entry per
        // recipient, and String.split drops trailing empty entries.
        ArrayList recipients = new ArrayList(Arrays.asList(alert.getE_e().split(Receiver.decodeString("").intern())));
        int i;
        for(i = 0; i < recipients.size(); ++i) {
            // Each recipient is passed through dep.gen_b, and getF_f goes unchanged to
            // dep.sendAMsg for every recipient.
            dep.sendAMsg(null, dep.gen_b(((String)recipients.get(i))), alert.getF_f());
        }

        // Duration 1 equals Toast.LENGTH_LONG; utils.isArabic() picks which of two texts is shown.
        Toast.makeText(context,
        utils.isArabic() ? Receiver.decodeString("").intern() : Receiver.decodeString("").intern(),
        1).show();
    }

    // Posts every alert whose day is today and whose time is now or already past.
    private void checkAlerts(Context context) {
        this.adapter = new SQLiteAdapter(context);
        this.adapter.open();
        ArrayList<object_alert> alerts = new ArrayList<>();
        // The query result replaces the empty list above, and an empty table gives a loop with no
        // iterations.
        alerts = this.adapter.getAlerts();
        this.adapter.close();
        Calendar calendar = new GregorianCalendar();
        int year = calendar.get(Calendar.YEAR);
        String dateSeparator = Receiver.decodeString("").intern();
        // Calendar.MONTH is zero-based, hence the + 1, so March reads as 2 and is written as 3. No
        // part is zero-padded, so the fifth day appears as 5, and the exact match below needs the
        // stored text in that same form.
        String today = year + dateSeparator + (calendar.get(Calendar.MONTH) + 1) + dateSeparator + calendar.get(Calendar.DAY_OF_MONTH);
        // Hour 14 and minute 7 likewise give 14, the separator, then 7 with no leading zero.
        String now = calendar.get(Calendar.HOUR_OF_DAY) + Receiver.decodeString("").intern() + calendar.get(Calendar.MINUTE);
        for(object_alert alert : alerts) {
            // An exact text match on both date and time skips parsing and posts at once; otherwise
            // the times are compared as parsed values.
            if(!alert.getD_d().equals(today) || !alert.getA_a().equals(now)) {
                Date scheduled = new Date();
                Date current = new Date();
                try {
                    String time = alert.getA_a();
                    DateFormat format;
                    // A substring test on the stored time picks one of two formats, and now is
                    // parsed with that same format so both values use one pattern.
                    if(time.contains(Receiver.decodeString("").intern())) {
                        format = new SimpleDateFormat(Receiver.decodeString("").intern(), Locale.ENGLISH);
                    } else {
                        format = new SimpleDateFormat(Receiver.decodeString("").intern(), Locale.ENGLISH);
                    }
                    scheduled = format.parse(time);
                    current = format.parse(now);
                }
                catch(ParseException e) {
                    continue;
                }

                // A parsed alert must be dated today and its time strictly earlier than now; equal
                // parsed times are skipped here and reach postAlert only through the text match
                // above.
                if(!alert.getD_d().equals(today) || !current.after(scheduled)) {
                    continue;
                }
            }

            this.postAlert(alert, context);
        }
    }

    private void postAlert(object_alert alert, Context context) {
        // Runs AlertTask on the main looper's thread rather than the broadcast thread, with 0 as
        // its last argument.
        new Handler(Looper.getMainLooper()).post(new AlertTask(this, alert, context, 0));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the matching action re-arms the alarm with the same request code and flags as
        // ListMessages.scheduleAlarm; every intent then runs checkAlerts.
        if(Receiver.decodeString("").intern().equals(intent.getAction())) {
            ((AlarmManager)context.getSystemService(Receiver.decodeString("").intern())).setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60000L, PendingIntent.getBroadcast(context, 0x3039, new Intent(context, Receiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
            this.checkAlerts(context);
            return;
        }

        this.checkAlerts(context);
    }
}
