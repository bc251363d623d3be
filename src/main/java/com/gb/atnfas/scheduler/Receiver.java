/*
 * Handles alarm broadcasts for scheduled messages. One action reloads every stored schedule and
 * re-registers its alarm; any other action reads a request code and starts a worker thread. That
 * worker holds a static lock, lists the schedules and picks those whose request code matches. For
 * each one it updates or removes the database row and hands the alert to a second thread, which
 * sends the text to each recipient in turn. The two threads pass the lock back and forth with wait
 * and notify, so matching alerts go out one at a time. Recipient arrays, the request code and the
 * database adapter sit in instance fields that both threads read.
 */
package com.gb.atnfas.scheduler;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.gb.atnfas.GB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Receiver extends BroadcastReceiver {
    /**
     * Static, so a single manager is built lazily from the first context that needs it and is
     * reused by later calls.
     */
    private static NotificationManagerCompat notificationManagerCompat;
    /**
     * Filled by doSchedule from the alert's recipient names, split on a delimiter.
     */
    private String[] split_names;
    /**
     * Filled by doSchedule from the alert's recipient numbers; SecondThread sends once per entry,
     * so its length sets how many sends happen.
     */
    private String[] split_numbers;
    private static final String TAG = Receiver.class.getName();
    private SQLiteAdapter sqLiteAdapter;
    /**
     * Static lock shared by all Receiver instances. FirstThread holds it while walking the
     * schedules, and SecondThread must acquire it before sending, which makes the two threads
     * alternate.
     */
    private static final Object object = new Object();
    private String repeat;
    Thread thread;
    /**
     * Set in onReceive from the intent extra, or 0 when the extra is absent; checkDate compares
     * each alert's request code against it.
     */
    int requestCode;

    /**
     * Stores the message as unsent in the database and notifies the user
     * with a notification offering two actions.
     **/
    static void AddUnsentMessage(Context context, object_alert object_alert, SQLiteAdapter sqLiteAdapter) {
        // A null adapter is allowed; a fresh one is built from the context so callers without an
        // open adapter can still record the message.
        if (sqLiteAdapter == null) {
            sqLiteAdapter = new SQLiteAdapter(context);
        }
        sqLiteAdapter.open();
        // The alert is written as unsent before any notification is built, so it is stored even if
        // posting the notification fails.
        sqLiteAdapter.addUnsentMessage(object_alert);
        sqLiteAdapter.close();

        Intent drop = new Intent();
        drop.setAction(decode("").intern());
        drop.setClass(context, NotificationReceiver.class);

        // Request codes 0 and 1 keep the two broadcast PendingIntents distinct, so neither
        // action's intent replaces the other.
        PendingIntent pIntent_drop = PendingIntent.getBroadcast(context, 0, drop, AddScheduleMessage.flag());

        Intent retry = new Intent();
        retry.setAction(decode("").intern());
        retry.setClass(context, NotificationReceiver.class);

        PendingIntent pIntent_retry = PendingIntent.getBroadcast(context, 1, retry, AddScheduleMessage.flag());

        GB.r(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, decode("").intern())
                .setSmallIcon(GB.notifybar())
                .setContentTitle(context.getResources().getString(GB.getStr(decode("").intern())))
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .addAction(0, context.getString(GB.getStr(decode("").intern())), pIntent_drop)
                .addAction(0, context.getString(GB.getStr(decode("").intern())), pIntent_retry);

        if (notificationManagerCompat == null) {
            notificationManagerCompat = NotificationManagerCompat.from(context);
        }
        // The fixed id 0 means a later call replaces the earlier notification rather than adding
        // another. setOnlyAlertOnce keeps that update from alerting again.
        notificationManagerCompat.notify(0, builder.build());
    }

    private void doSchedule(Context context, object_alert object_alert, int size, ArrayList<object_alert> arrayList, int request_code) {
        Vibrator vibrator = (Vibrator) context.getSystemService(decode("").intern());
        // Vibrates for 350 ms only when the device has a vibrator and the shared boolean flag is
        // false.
        if (vibrator != null && !GB.getSharedBool(context, decode("").intern())) {
            vibrator.vibrate(350);
        }

        // Relies on sqLiteAdapter having been assigned by checkScheduledMessages before this call;
        // the adapter is opened here and closed after the date update.
        sqLiteAdapter.open();
        String repeat_check = decode("").intern();
        // size is the alert's 1-based position in the list. For example, a list of one alert at
        // position 1 takes this branch and resets the scheduler id instead of deleting the row.
        // Any other case deletes this alert's row when its frequency type matches the same
        // constant.
        if (arrayList.size() == 1 && size == arrayList.size()) {
            if (object_alert.getFrequency_type().equals(repeat_check)) {
                sqLiteAdapter.resetSchedulerId();
            }
        } else {
            if (object_alert.getFrequency_type().equals(repeat_check)) {
                sqLiteAdapter.deleteScheduler_message(object_alert.get_id(), true);
            }
        }
        // For the other matching frequency type, the date and clock strings are split and passed
        // on to compute the next monthly alarm under the same request code. The stored date is
        // then updated to match.
        if (object_alert.getFrequency_type().equals(decode("").intern())) {
            String date = object_alert.getDate();
            String[] split_date = date.split(decode("").intern());

            String clock = object_alert.getClock();
            String[] split_clock = clock.split(decode("").intern());

            AddScheduleMessage.updateScheduleAlarmMonthly(context, request_code, split_date, split_clock);
            sqLiteAdapter.updateScheduledDate(object_alert, split_date);
        }
        sqLiteAdapter.close();
        String receipt_name = object_alert.getReceipt_name();
        String receipt_number = object_alert.getReceipt_number();
        String delimiter = decode("").intern();
        // Names and numbers are split with the same delimiter, so their entries are expected to
        // line up by index.
        this.split_names = receipt_name.split(delimiter);
        this.split_numbers = receipt_number.split(delimiter);
        // Returns as soon as the sending thread is started; the caller then waits on the lock
        // until that thread notifies.
        sendToWA(object_alert, context);
    }

    /** Mixes each byte of the value with a fixed key. */
    private static int scrambleInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0x71257cc3;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    /** Decodes an obfuscated string literal. */
    private static String decode(String s) {
        // Each character is transformed by its index modulo 4: indexes 0, 1 and 2 are XORed with
        // their own keys, and every fourth character is bitwise complemented. The char cast keeps
        // only the low 16 bits, so the output has the same length as the input.
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (cs[i] ^ 0x3d08f));
                    break;
                case 1:
                    builder.append((char) (cs[i] ^ 0x5849db82));
                    break;
                case 2:
                    builder.append((char) (cs[i] ^ 0x11823698));
                    break;
                default:
                    builder.append((char) ~cs[i]);
                    break;
            }
        }
        return builder.toString();
    }

    private void sendToWA(object_alert alert, Context ctx) {
        // The thread is stored in a field, but this method does not wait for it; synchronization
        // happens through the shared lock.
        thread = new Thread(new Receiver.SecondThread(this, alert, ctx));
        thread.start();
    }

    private void startFirstThread(Context context) {
        new Thread(new Receiver.FirstThread(this, context)).start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant is the receiver of equals, so an intent with a null action falls through to
        // the else branch instead of throwing.
        if (decode("").intern().equals(action)) {
            sqLiteAdapter = new SQLiteAdapter(context);
            sqLiteAdapter.open();
            // The whole scheduler table is read and the adapter closed before any alarm is
            // re-registered, so the loop works on a snapshot.
            ArrayList<object_alert> arrayList = sqLiteAdapter.listScheduler();
            sqLiteAdapter.close();
            for (object_alert object_alert : arrayList) {
                AddScheduleMessage.updateScheduleAlarmBoot(object_alert, context);
            }
        } else {
            // A missing extra yields 0, which then matches only alerts whose stored request code
            // is also 0.
            requestCode = intent.getIntExtra(decode("").intern(), 0);
            // Runs the check off the broadcast thread because the check waits on the lock and
            // sleeps while sending.
            startFirstThread(context);
        }
    }

    /**
     * Worker that lists the schedules and processes each one whose request code matches the
     * broadcast.
     */
    static class FirstThread implements Runnable {
        final Receiver receiver;
        final Context ctx;

        FirstThread(Receiver receiver, Context ctx) {
            this.receiver = receiver;
            this.ctx = ctx;
        }

        @Override
        public void run() {
            checkScheduledMessages();
        }

        /** Mixes each byte of the value with a fixed key. */
        private static int scrambleInt(int value) {
            int[] bytes = new int[4];
            bytes[3] = value >> 24 & 0xff;
            bytes[2] = value >> 16 & 0xff;
            bytes[1] = value >> 8 & 0xff;
            bytes[0] = value & 0xff;
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= 0xc9331ff;
            }
            return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
        }

        /** Decodes an obfuscated string literal. */
        private static String decode(String s) {
            // Same index-by-modulo-4 scheme as the outer decode, with its own three XOR keys.
            StringBuilder builder = new StringBuilder();
            char[] cs = s.toCharArray();
            for (int i = 0; i < cs.length; i++) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (cs[i] ^ 0x41507));
                        break;
                    case 1:
                        builder.append((char) (cs[i] ^ 0x586511e7));
                        break;
                    case 2:
                        builder.append((char) (cs[i] ^ 0x77ca38e3));
                        break;
                    default:
                        builder.append((char) ~cs[i]);
                        break;
                }
            }
            return builder.toString();
        }

        void checkScheduledMessages() {
            // Holding the lock for the whole loop means a second broadcast's worker blocks here
            // until this one finishes every matching alert.
            synchronized (object) {
                // Replaces the receiver's adapter with a new one; doSchedule later opens and
                // closes this same instance.
                receiver.sqLiteAdapter = new SQLiteAdapter(ctx);
                receiver.sqLiteAdapter.open();
                ArrayList<object_alert> arrayList_schedule = receiver.sqLiteAdapter.listScheduler();
                receiver.sqLiteAdapter.close();

                Calendar calendar = new GregorianCalendar();
                // Calendar.MONTH is zero-based, hence the +1. The parts are not zero-padded, so 5
                // March 2024 becomes 2024, 3 and 5 joined by the separator.
                String today = String.valueOf(calendar.get(Calendar.YEAR)) + decode("").intern() + String.valueOf(calendar.get(Calendar.MONTH) + 1)
                        + decode("").intern() + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                // Also unpadded, so 9:05 is built from 9 and 5 joined by the separator, and it is
                // parsed with the same format chosen for the alert.
                String currentTime = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + decode("").intern() + String.valueOf(calendar.get(Calendar.MINUTE));

                // Counts position in the list starting from 1; doSchedule uses it to tell a single
                // remaining alert apart from others.
                int count = 0;
                for (object_alert alert_schedule : arrayList_schedule) {
                    count++;
                    try {
                        // The shared repeat field is overwritten for every alert, so after the
                        // loop it holds the frequency type of the last alert examined.
                        receiver.repeat = alert_schedule.getFrequency_type();
                        int request_code = alert_schedule.getRequest_code();
                        String alert_clock = alert_schedule.getClock();
                        String alert_date = alert_schedule.getDate();
                        SimpleDateFormat dateFormat;
                        // The clock's leading text decides which of two patterns parses both the
                        // alert time and the current time.
                        if (alert_clock.startsWith(decode("").intern())) {
                            dateFormat = new SimpleDateFormat(decode("").intern());
                        } else {
                            dateFormat = new SimpleDateFormat(decode("").intern());
                        }
                        Date date = dateFormat.parse(alert_clock);
                        Date current = dateFormat.parse(currentTime);
                        if (checkDate(request_code, receiver.repeat, today, alert_date, current, date)) {
                            // doSchedule starts the sending thread, and the wait below releases
                            // the lock so that thread can run.
                            receiver.doSchedule(ctx, alert_schedule, count, arrayList_schedule, request_code);
                            try {
                                // Waits until the sending thread has finished this alert
                                object.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (ParseException e) {
                        // An unparsable clock skips only this alert; the loop continues with the
                        // next one.
                        e.printStackTrace();
                    }
                }
            }
        }

        private boolean checkDate(int request_code, String repeat, String today, String date, Date currentTime, Date alertTime) {
            // An alert is chosen only when its request code equals the one carried by the
            // broadcast; the date and time arguments do not affect the result.
            return request_code == receiver.requestCode;
        }
    }

    /**
     * Sends one alert's message to every number in the receiver's split_numbers, then wakes the
     * waiting FirstThread.
     */
    static class SecondThread implements Runnable {
        final Receiver receiver;
        private final Context ctx;
        private object_alert alert;

        SecondThread(Receiver receiver, object_alert object_alert, Context ctx) {
            this.receiver = receiver;
            this.alert = object_alert;
            this.ctx = ctx;
        }

        /** Mixes each byte of the value with a fixed key. */
        private static int scrambleInt(int value) {
            int[] bytes = new int[4];
            bytes[3] = value >> 24 & 0xff;
            bytes[2] = value >> 16 & 0xff;
            bytes[1] = value >> 8 & 0xff;
            bytes[0] = value & 0xff;
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= 0x20cde47e;
            }
            return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
        }

        /** Decodes an obfuscated string literal. */
        private static String decode(String s) {
            StringBuilder builder = new StringBuilder();
            char[] cs = s.toCharArray();
            for (int i = 0; i < cs.length; i++) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (cs[i] ^ 0x54c14));
                        break;
                    case 1:
                        builder.append((char) (cs[i] ^ 0x59fdacdc));
                        break;
                    case 2:
                        builder.append((char) (cs[i] ^ 0x16ccbee4));
                        break;
                    default:
                        builder.append((char) ~cs[i]);
                        break;
                }
            }
            return builder.toString();
        }

        @Override
        public void run() {
            // Cannot enter until FirstThread calls wait. notify does not release the lock, so
            // FirstThread resumes only after this block exits.
            synchronized (object) {
                for (int i = 0; i < receiver.split_numbers.length; i++) {
                    String msg = alert.getText_message();
                    String receipt_number = receiver.split_numbers[i];
                    String alert_receipt_num = alert.getPackage_name();
                    int receipt = receiver.split_numbers.length;

                    // The total recipient count is written to shared storage on every iteration,
                    // before the send for the current number.
                    GB.setSharedInt(ctx, decode("").intern(), receipt);
                    // Each number receives the same message text taken from the alert.
                    GB.r(receipt_number, msg);
                    GB.setSharedString(ctx, decode("").intern(), alert_receipt_num);
                    try {
                        // Pauses 3 s after each send while still holding the lock. With three
                        // numbers, the run takes about 3 × 3 + 2 = 11 s before notifying.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Only the last iteration adds the extra 2 s pause and wakes the waiting
                    // worker.
                    if ((i + 1) == receiver.split_numbers.length) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        GB.getSharedBool(ctx, decode("").intern());
                        // Wakes the scheduling thread waiting for this alert
                        object.notify();
                    }
                }
            }
        }
    }
}
