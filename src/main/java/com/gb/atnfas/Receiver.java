/*
 * Runs message schedules stored through SQLiteAdapter. A broadcast whose action matches a decoded
 * constant arms a repeating one-minute alarm aimed back at this receiver, and every broadcast then
 * scans the stored alerts. An alert fires when its date string equals today's and its time either
 * equals the current time or has passed it. Firing deletes the alert, then sends its message to
 * each recipient or posts a notification, and shows a toast. checkAlerts sets dbAdapter, and the
 * Runnable that showAlert posts reads it later, so checkAlerts must run first.
 */
package com.gb.atnfas;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.gb.atnfas.scheduler.AddScheduleMessage;
import com.miriza.yo.autoschedreply.SQLiteAdapter;
import com.miriza.yo.autoschedreply.object_alert;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

public class Receiver extends BroadcastReceiver {

    /**
     * Android matches PendingIntents by this request code together with the Intent, so the same
     * value must be used wherever this alarm's PendingIntent is built.
     */
    public static final int REQUEST_CODE = 12345;

    /**
     * Holds the adapter from the most recent checkAlerts call. The main-thread Runnable posted by
     * showAlert opens, uses and closes it after checkAlerts has returned.
     */
    private SQLiteAdapter dbAdapter;

    private void showAlert(object_alert obj_item, Context context) {

        // Vibrates for 700 ms on the calling thread, before any other work, and only when GB.IsGB
        // contains the unmasked key.
        if(GB.IsGB.contains(decodeString("").intern())){
            Vibrator vibrator = (Vibrator) context.getSystemService(decodeString("").intern());
            vibrator.vibrate(700);
        }

        // The remaining work is posted to the main looper rather than run inline, so the database
        // delete, the sending, the notification and the Toast all happen on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            // Unmasks each byte of an int with a fixed XOR value
            private static int decodeInt2(int value){
                final int[] bytes=new int[4];
                bytes[3]=(value >> 24) & 0xFF;
                bytes[2]=(value >> 16) & 0xFF;
                bytes[1]=(value >> 8) & 0xFF;
                bytes[0]=value&0xFF;
                final int[] masked=new int[4];
                // The & 0xFF steps keep only the mask's low byte, so every byte is XORed with that
                // same byte. For example, an input of 0 returns that byte repeated in all four
                // positions.
                for(int index = 0;index < bytes.length;index++){
                    masked[index] = bytes[index] ^ 0x82652B1C;
                }
                value=(masked[3] & 0xFF) << 24 |
                        (masked[2] & 0xFF) << 16 |
                        (masked[1] & 0xFF) << 8 |
                        masked[0] & 0xFF;
                return value;
            }

            // Unmasks a string, the mask depending on the character position
            private static String decodeString2(String text){
                final StringBuilder sb=new StringBuilder();
                final char[] chars=text.toCharArray();
                for(int index=0;index < chars.length;index++){
                    final int position = index % 4;
                    if (position == 0) {
                        sb.append((char) (chars[index] ^ 0x3B1D9));
                    } else if (position == 1) {
                        sb.append((char) (chars[index] ^ 0x58468E25));
                    } else if (position == 2) {
                        sb.append((char) (chars[index] ^ 0xDFDC9C4));
                    } else {
                        sb.append((char) ~chars[index]);
                    }
                }
                return sb.toString();
            }

            @Override
            public void run() {

                if(GB.IsGB.contains(decodeString2("").intern())) {
                    // Both branches delete the alert by id before acting on it, so the next
                    // minute's scan does not find it again.
                    dbAdapter.open();
                    dbAdapter.delete(obj_item.get_id());
                    dbAdapter.close();

                    String allS = obj_item.getRecipients();

                    // String.split treats the unmasked separator as a regular expression and drops
                    // trailing empty entries. The pieces are copied into an ArrayList, and each
                    // recipient receives the same message through GB.sendScheduledMessage.
                    List<String> allS2 = new ArrayList<String>(Arrays.asList(allS.split(decodeString2("").intern())));
                    for (int i = 0; i < allS2.size(); i++) {
                        String item = allS2.get(i);
                        Log.e(decodeString2("").intern(), item);

                        GB.sendScheduledMessage(allS2.get(i), obj_item.getMessage());
                    }
                }else {
                    dbAdapter.open();
                    dbAdapter.delete(obj_item.get_id());
                    dbAdapter.close();

                    Notification notification = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        notification = new Notification.Builder(context)
                                .setContentTitle(decodeString2("").intern() + GB.getDate5())
                                .setContentText(obj_item.getMessage())
                                .setSmallIcon(decodeInt2(1662262404))
                                .setAutoCancel(true)
                                .build();
                    }
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(decodeString2("").intern());
                    Random random = new Random();
                    // nextInt(8999) yields 0 to 8998, so notification ids fall between 1000 and
                    // 9998. Different ids keep one alert's notification from replacing another's,
                    // although two alerts can draw the same id.
                    int m = random.nextInt(8999) + 1000;
                    notificationManager.notify(m, notification);
                }
                // GB.getLanguage() chooses which of two unmasked texts the long Toast shows.
                if(GB.getLanguage()) {
                    Toast.makeText(context, decodeString2("").intern(), Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(context, decodeString2("").intern(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void checkAlerts(Context context) {
        // Builds a fresh adapter on each call and stores it in the field for showAlert. The
        // database is opened only around the getAlerts read, whose result replaces the empty list.
        dbAdapter = new SQLiteAdapter(context);
        dbAdapter.open();
        List<object_alert> stList = new ArrayList<object_alert>();
        stList = dbAdapter.getAlerts();
        dbAdapter.close();
        Calendar cal = new GregorianCalendar();
        // Calendar.MONTH counts from 0, hence the +1: March gives 2, which becomes 3. The parts
        // are joined without zero padding, so day 7 contributes "7" and minute 5 contributes "5".
        String curDate = cal.get(Calendar.YEAR)+decodeString("").intern()+(cal.get(Calendar.MONTH)+1)+ decodeString("").intern() +cal.get(Calendar.DAY_OF_MONTH);
        String curTime = cal.get(Calendar.HOUR_OF_DAY) + decodeString("").intern()  + cal.get(Calendar.MINUTE);

        // An exact string match on both date and time fires at once. Otherwise both times are
        // parsed and compared as times of day.
        for(object_alert e:stList){
            if(e.getDate().equals(curDate) && e.getTime().equals(curTime)) {

                showAlert(e,context);
            }else {


            Date alarmTime = new Date();
            Date currentTime = new Date();

            try {
                SimpleDateFormat sdf;
                String alarmDateString = e.getTime();

                // The pattern depends on whether the stored time contains the unmasked marker.
                // curTime is parsed with the same pattern, so both Dates carry only time-of-day
                // fields and after() compares times alone.
                if (alarmDateString.contains(decodeString("").intern())) {
                    sdf = new SimpleDateFormat(decodeString("").intern());
                }else{
                    sdf = new SimpleDateFormat(decodeString("").intern());
                }

                alarmTime = sdf.parse(alarmDateString);
                currentTime = sdf.parse(curTime);

            } catch (ParseException ek) {
                // an unparsable time fires no alert
                continue;
            }

            // Catches alerts whose minute has already passed today. For example, an alert for 9:00
            // checked at 9:03 on the same date fires here, while an alert whose date string
            // differs from curDate never fires.
            if(e.getDate().equals(curDate) && currentTime.after(alarmTime)) {
                showAlert(e,context);

                }
            }
        }
    }

    // Unmasks each byte of an int with a fixed XOR value
    private static int decodeInt(int value){
        final int[] bytes=new int[4];
        bytes[3]=(value >> 24) & 0xFF;
        bytes[2]=(value >> 16) & 0xFF;
        bytes[1]=(value >> 8) & 0xFF;
        bytes[0]=value&0xFF;
        final int[] masked=new int[4];
        for(int index = 0;index < bytes.length;index++){
            masked[index] = bytes[index] ^ 0x7A29630F;
        }
        value=(masked[3] & 0xFF) << 24 |
                (masked[2] & 0xFF) << 16 |
                (masked[1] & 0xFF) << 8 |
                masked[0] & 0xFF;
        return value;
    }

    // Unmasks a string, the mask depending on the character position
    private static String decodeString(String text){
        final StringBuilder sb=new StringBuilder();
        final char[] chars=text.toCharArray();
        for(int index=0;index < chars.length;index++){
            // Applying this method twice returns the input, because XOR with a fixed 16-bit mask
            // and bit inversion each undo themselves.
            final int position = index % 4;
            if (position == 0) {
                sb.append((char) (chars[index] ^ 0x429BC));
            } else if (position == 1) {
                sb.append((char) (chars[index] ^ 0x5870EED1));
            } else if (position == 2) {
                sb.append((char) (chars[index] ^ 0x842BE29B));
            } else {
                sb.append((char) ~chars[index]);
            }
        }
        return sb.toString();
    }


    /**
     * An action equal to the unmasked constant arms the alarm and then scans. Any other action,
     * including the alarm's own broadcasts, whose Intent carries no action, only scans.
     */
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (decodeString("").intern().equals(action)) {
            Intent alarmIntent = new Intent(context, Receiver.class);
            PendingIntent pending = PendingIntent.getBroadcast(context, REQUEST_CODE,
                    alarmIntent, AddScheduleMessage.flag());

            AlarmManager am = (AlarmManager) context.getSystemService(decodeString("").intern());
            // The first trigger is the current time, then about every 60,000 ms. The inexact form
            // lets the system shift deliveries, and RTC_WAKEUP wakes the device for them.
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis(), 1000 * 60, pending);
            checkAlerts(context);
        }else{
            checkAlerts(context);
        }

    }
}
