/*
 * Stores scheduled and unsent message rows in a SQLite database reached through the SQLite helper,
 * and reads, updates and deletes them again. open() must run before any other method, since it
 * creates the helper and sets the database field that every query, insert, update and delete uses;
 * close() releases the helper. Inserts build ContentValues from call arguments or an object_alert.
 * Listing turns cursor rows into object_alert objects by column position. Updates and deletes
 * match a row by appending an id or request code to a where prefix. resetSchedulerId also cancels
 * each stored alarm through AddScheduleMessage before it resets.
 */
package com.gb.atnfas.scheduler;

import contacts.Contact;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gb.atnfas.AddMessage;
import com.gb.atnfas.CountDrawable;

import java.util.ArrayList;

public class SQLiteAdapter {

    private static final String TAG = SQLiteAdapter.class.getName();
    /**
     * Kept for building the helper in open() and for cancelling alarms in resetSchedulerId.
     */
    private final Context context;
    /**
     * Stays null until open() runs, so any query before then throws a NullPointerException.
     */
    private SQLiteDatabase sqLiteDatabase;
    private SQLite sqLite;

    /**
     * Only stores the context; the database is not opened here.
     */
    SQLiteAdapter(Context context) {
        this.context = context;
    }

    private static int reverseBytesXor(int value) {
        int[] byteArray = new int[4];
        int xorNum = 0x64418cd8;
        byteArray[3] = ((value >> 24) & 0xFF);
        byteArray[2] = ((value >> 16) & 0xFF);
        byteArray[1] = ((value >> 8) & 0xFF);
        byteArray[0] = (value & 0xFF);

        /* Perform the XOR operation on every byte */
        for (int i = 0; i < byteArray.length; i++) {
            byteArray[i] = byteArray[i] ^ xorNum;
        }
        return (byteArray[0] & 0xFF) | ((byteArray[1] & 0xFF) << 8) | ((byteArray[2] & 0xFF) << 16) | ((byteArray[3] & 0xFF) << 24);
    }

    /**
     * Decodes an obfuscated string.
     */
    private static String decode(String input) {
        String output = null;
        StringBuilder returnVal = new StringBuilder();
        int[] keyArray = new int[2];
        keyArray[0] = 0x4384b;
        keyArray[1] = 0x5872b564;
        char[] aChar = input.toCharArray();

        // The index modulo 4 picks the key for each character. Casting to char keeps only the low
        // 16 bits of each key, and the fourth position is the bitwise complement.
        for (int i = 0; i < aChar.length; i++) {
            switch (i % 4) {
                case 0:
                    char o1 = (char) (aChar[i] ^ keyArray[0]);
                    returnVal.append(o1);
                    break;

                case 1:
                    char o2 = (char) (aChar[i] ^ keyArray[1]);
                    returnVal.append(o2);
                    break;

                case 2:
                    char o3 = (char) (aChar[i] ^ 0x872314fd);
                    returnVal.append(o3);
                    break;

                default:
                    char o4 = (char) (~aChar[i]);
                    returnVal.append(o4);
                    break;
            }
        }
        output = returnVal.toString();
        return output;
    }

    /**
     * Returns the number of rows in the unsent messages table.
     *
     * @return int count
     */
    private int unsentSchedulerCount() {
        // Counts rows by querying every row and column and taking the cursor size. A null cursor
        // leaves the count at 0.
        Cursor cursor = sqLiteDatabase.query(decode("").intern(), null, null, null, null, null, null);
        int count = 0;

        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }

        return count;
    }

    /**
     * Each contact's raw string is followed by a separator, so a non-empty result ends with one.
     * When isFeature is false the stored text is an empty string. Returns the row id from insert,
     * which is -1 if the insert fails.
     */
    public long addMessage(AddMessage addMessage, ArrayList<Contact> jsonToArray, String rec_name, String rec_number, String date, String time, String message_alert_type) {
        ContentValues contentValues = new ContentValues();
        StringBuilder builder = new StringBuilder();

        if (addMessage.isFeature) {
            for (int i = 0; i < jsonToArray.size(); i++) {
                builder.append(jsonToArray.get(i).value.getRawString());
                builder.append(decode("").intern());
                String messageText = jsonToArray.get(i).value.getRawString();
                Log.e(decode("").intern(), messageText);
            }
        }

        String step = builder.toString();
        contentValues.put(decode("").intern(), step);
        contentValues.put(decode("").intern(), rec_name);
        contentValues.put(decode("").intern(), rec_number);
        contentValues.put(decode("").intern(), date);
        contentValues.put(decode("").intern(), time);
        contentValues.put(decode("").intern(), message_alert_type);
        return sqLiteDatabase.insert(decode("").intern(), null, contentValues);
    }

    /**
     * Joins the contacts when isFeature is true, otherwise the wordsAsJson elements. Each element
     * is cast to String, so any other type throws a ClassCastException. The insert result is
     * discarded.
     */
    void addMessage(boolean isFeature, ArrayList wordsAsJson, ArrayList<Contact> jsonToArray, String rec_name, String rec_number, String date, String time, String frequency_type, int request_code) {
        ContentValues contentValues = new ContentValues();
        StringBuilder builder = new StringBuilder();
        String separator = decode("").intern();

        if (isFeature) {
            for (int i = 0; i < jsonToArray.size(); i++) {
                builder.append(jsonToArray.get(i).value.getRawString());
                builder.append(separator);
            }
        } else {
            Object[] objects = wordsAsJson.toArray();
            for (Object object : objects) {
                builder.append((String) object);
                builder.append(separator);
            }
        }

        String words = builder.toString();
        contentValues.put(decode("").intern(), words);

        String wordsOnly = builder.toString();
        contentValues.put(decode("").intern(), wordsOnly);
        contentValues.put(decode("").intern(), rec_name);
        contentValues.put(decode("").intern(), rec_number);
        contentValues.put(decode("").intern(), date);
        contentValues.put(decode("").intern(), time);
        contentValues.put(decode("").intern(), frequency_type);
        // Boxed so that the ContentValues Integer overload is used.
        Integer request_code_obj = request_code;
        contentValues.put(decode("").intern(), request_code_obj);
        sqLiteDatabase.insert(decode("").intern(), null, contentValues);
    }

    /**
     * Copies the recipient, text, date, time, frequency type, package and request code from the
     * alert into a new row. The insert result is not returned.
     */
    void addUnsentMessage(object_alert alert) {
        ContentValues contentValues = new ContentValues();
        String rec_name = alert.getReceipt_name();
        contentValues.put(decode("").intern(), rec_name);
        String rec_number = alert.getReceipt_number();
        contentValues.put(decode("").intern(), rec_number);
        String message_text = alert.getText_message();
        contentValues.put(decode("").intern(), message_text);
        String date = alert.getDate();
        contentValues.put(decode("").intern(), date);
        String time = alert.getClock();
        contentValues.put(decode("").intern(), time);
        String frequency_type2 = alert.getFrequency_type();
        contentValues.put(decode("").intern(), frequency_type2);
        String pkg = alert.getPackage_name();
        contentValues.put(decode("").intern(), pkg);
        Integer request_code = alert.getRequest_code();
        contentValues.put(decode("").intern(), request_code);
        sqLiteDatabase.insert(decode("").intern(), null, contentValues);
    }

    public void close() {
        sqLite.close();
    }

    void deleteAlUnsentMessage() {
        // The two statements run in this order, the second only after the first succeeds; an
        // SQLException from either stops the method.
        sqLiteDatabase.execSQL(decode("").intern());
        String newTable = decode("").intern();
        sqLiteDatabase.execSQL(newTable);
    }

    /**
     * @param id
     * @param unsentMessage selects which of the two tables the row is
     *                      deleted from.
     */
    void deleteScheduler_message(int id, boolean unsentMessage) {
        // The id is appended as a number, so the where clause needs no quoting or bind arguments.
        String key = decode("").intern();
        if (unsentMessage) {
            sqLiteDatabase.delete(decode("").intern(), key + id, null);
        } else {
            sqLiteDatabase.delete(decode("").intern(), key + id, null);
        }
    }

    /**
     * @return An arraylist of all the scheduled messages, including their
     * request codes.
     */
    ArrayList<object_alert> listScheduler() {
        Cursor cursor = sqLiteDatabase.query(decode("").intern(), null, null, null, null, null, null);

        ArrayList<object_alert> objectAlerts = new ArrayList<>();
        // On an empty table moveToFirst returns false and the loop body never runs, so an empty
        // list is returned. Columns are read by position: an int at 0, strings at 1 to 7, and an
        // int at 8, which is the constructor's last argument. This only holds while the table
        // keeps that column order.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            objectAlerts.add(new object_alert(cursor.getInt(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),
                    cursor.getString(6), cursor.getString(7), cursor.getInt(8)));
            cursor.moveToNext();
        }
        cursor.close();
        return objectAlerts;
    }

    /**
     * @return An arraylist of all the unsent messages.
     */
    ArrayList<object_alert> listUnsentScheduler() {
        Cursor cursor = sqLiteDatabase.query(decode("").intern(), null, null, null, null, null, null);
        ArrayList<object_alert> objectAlerts = new ArrayList<>();

        // Reads the same column positions as listScheduler, so this table needs the same column
        // layout.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            objectAlerts.add(new object_alert(cursor.getInt(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),
                    cursor.getString(6), cursor.getString(7), cursor.getInt(8)));
            cursor.moveToNext();
        }
        cursor.close();
        return objectAlerts;
    }

    /**
     * Opens a writable database.
     *
     * @return this adapter
     * @throws SQLException
     */
    public SQLiteAdapter open() throws SQLException {
        // Each call builds a new helper. getWritableDatabase creates or upgrades the database if
        // needed and throws if it cannot be opened.
        sqLite = new SQLite(context);
        sqLiteDatabase = sqLite.getWritableDatabase();
        return this;
    }


    /**
     * Cancels the alarm of every scheduled message, then runs the two reset
     * statements.
     */
    void resetSchedulerId() {
        Cursor cursor = null;
        int id;

        try {
            //get values before resetting
            cursor = sqLiteDatabase.query(decode("").intern(), null, null, null, null, null, null);
            // Column 8 holds the request code that each alarm was scheduled with, the same
            // position listScheduler passes as the last object_alert argument.
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                id = cursor.getInt(8);
                AddScheduleMessage.cancelScheduleAlarm(context, id);
                cursor.moveToNext();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Runs after the cursor loop, so alarms are cancelled while their request codes can still
        // be read.
        String newTable = decode("").intern();
        sqLiteDatabase.execSQL(newTable);
        sqLiteDatabase.execSQL(decode("").intern());
    }

    /**
     * Sets the badge count to the number of unsent messages.
     *
     * @param badge
     */
    void setBadgeCount(CountDrawable badge) {
        int size = unsentSchedulerCount();
        // A count of 0 uses the fixed text instead of the number.
        if (size > 0) {
            badge.setCount(String.valueOf(size));
        } else {
            badge.setCount(decode("").intern());
        }
    }

    void updateScheduledDate(object_alert obj, String[] args) {
        ContentValues updatedValues = new ContentValues();
        // args holds year, a zero-based month and day as decimal strings. A non-numeric value
        // throws NumberFormatException, and fewer than three elements throws
        // ArrayIndexOutOfBoundsException.
        int year = Integer.parseInt(args[0]);
        int month = Integer.parseInt(args[1]) + 1;
        int day = Integer.parseInt(args[2]);

        // A month argument of 11 becomes 12 and is kept. An argument of 12 becomes 13, which wraps
        // to month 1 and adds one to the year. The day is not checked against the month length.
        if (month == 13) {
            month = 1;
            year = year + 1;
        }
        String yearS = String.valueOf(year);
        String monthS = String.valueOf(month);
        String dayS = String.valueOf(day);
        String separator = decode("").intern();
        // Numbers are joined without zero padding, so month 3 is written as "3", not "03".
        String updateDate = yearS.concat(separator).concat(monthS).concat(separator).concat(dayS);
        updatedValues.put(decode("").intern(), updateDate);
        // The row is matched by the alert's request code, not by its row id.
        String whereKey = decode("").intern() + obj.getRequest_code();
        sqLiteDatabase.update(decode("").intern(), updatedValues, whereKey, null);
    }

    void updateText(String newText, int request_code) {
        ContentValues updatedValues = new ContentValues();
        updatedValues.put(decode("").intern(), newText);
        // Every row whose key column equals request_code gets the new text; none is changed if
        // nothing matches.
        String whereKey = decode("").intern() + request_code;

        sqLiteDatabase.update(decode("").intern(), updatedValues, whereKey, null);
    }
}
