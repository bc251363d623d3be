/*
 * Reads and writes one alert table through the SQLite helper. open() must come before any insert,
 * update, delete or query, and close() shuts the helper afterwards. Writes build ContentValues
 * keyed by column names, and the list-based writes first join the recipients into one string.
 * getAlerts maps each row by column position into object_alert. removeAll parses the stored date
 * and time columns into calendars and deletes the selected rows by id through delete.
 */
package com.miriza.yo.autoschedreply;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import helper.GradientKeyHelper;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class SQLiteAdapter {

    /**
     * Kept for open(), which builds a new SQLite helper from it on each call.
     */
    private final Context context;
    /**
     * Set by open() and used by every read and write; it stays null until the first open().
     */
    private SQLiteDatabase database;
    private SQLite helper;

    public SQLiteAdapter(Context context) {
        super();
        this.context = context;
    }

    // Unpacks the four bytes of the value, xors each with a fixed key and packs them again.
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 255;
        bytes[2] = value >> 16 & 255;
        bytes[1] = value >> 8 & 255;
        bytes[0] = 255 & value;
        int i;
        for(i = 0; i < bytes.length; ++i) {
            bytes[i] = bytes[i] ^ 0x3468fc0;
        }

        return bytes[0] & 255 | bytes[1] << 8 & '\uff00' | bytes[2] << 16 & 16711680 | bytes[3] << 24 & -16777216;
    }

    // Decodes an obfuscated string with a key that cycles every four characters.
    private static String decodeString(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        int i;
        for(i = 0; i < chars.length; ++i) {
            // The position modulo four rotates the key, and the last rule inverts all bits instead
            // of applying an xor.
            switch(i % 4) {
                case 0: {
                    builder.append(((char)(chars[i] ^ 0x4ba9b)));
                    break;
                }
                case 1: {
                    builder.append(((char)(chars[i] ^ 0x59c65521)));
                    break;
                }
                case 2: {
                    builder.append(((char)(chars[i] ^ 0x6dbd9f12)));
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

    /**
     * Inserts one row from six strings, each under its own column key, and returns the new row id
     * from SQLiteDatabase.insert, which is -1 on failure.
     */
    public long insertAlert(String days, String message, String fromNumber, String time, String date, String each) {
        ContentValues values = new ContentValues();
        values.put(SQLiteAdapter.decodeString("").intern(), days);
        values.put(SQLiteAdapter.decodeString("").intern(), message);
        values.put(SQLiteAdapter.decodeString("").intern(), fromNumber);
        values.put(SQLiteAdapter.decodeString("").intern(), time);
        values.put(SQLiteAdapter.decodeString("").intern(), date);
        values.put(SQLiteAdapter.decodeString("").intern(), each);
        return this.database.insert(SQLiteAdapter.decodeString("").intern(),
        null,
        values);
    }

    // Stores the recipients joined with a separator, followed by the other columns.
    public long insertAlertFromList(ArrayList recipients, String text, String pee, String frm, String tim, String d_d) {
        ContentValues values = new ContentValues();
        StringBuilder builder = new StringBuilder();
        Object[] items = recipients.toArray();
        // Each recipient, the last included, is followed by the separator, so a, b, c are stored
        // as a, sep, b, sep, c, sep; an empty list stores an empty string.
        for(Object item : items) {
            builder.append(item);
            builder.append(SQLiteAdapter.decodeString("").intern());
        }

        values.put(SQLiteAdapter.decodeString("").intern(), builder.toString());
        values.put(SQLiteAdapter.decodeString("").intern(), text);
        values.put(SQLiteAdapter.decodeString("").intern(), pee);
        values.put(SQLiteAdapter.decodeString("").intern(), frm);
        values.put(SQLiteAdapter.decodeString("").intern(), tim);
        values.put(SQLiteAdapter.decodeString("").intern(), d_d);
        return this.database.insert(SQLiteAdapter.decodeString("").intern(),
        null,
        values);
    }

    /**
     * Closes through the helper; the database field keeps its reference, so callers must open()
     * again before any further call.
     */
    public void close() {
        this.helper.close();
    }

    public long delete(int id) {
        SQLiteDatabase database = this.database;
        // The where clause is a fixed prefix with the id appended as text, so id 7 adds the
        // character 7 after the prefix.
        String where = new StringBuilder(SQLiteAdapter.decodeString("").intern()).append(id).toString();
        // Returns the number of rows removed, widened to long, which is zero when no row has the
        // id.
        return database.delete(SQLiteAdapter.decodeString("").intern(), where, null);
    }

    /**
     * Writes one column of the row selected by id and returns how many rows changed.
     */
    public int updateColumn(String value, int id) {
        ContentValues values = new ContentValues();
        values.put(SQLiteAdapter.decodeString("").intern(), value);
        SQLiteDatabase database = this.database;
        // GradientKeyHelper.concat joins the where prefix and the id.
        String where = GradientKeyHelper.concat(SQLiteAdapter.decodeString("").intern(), id);
        return database.update(SQLiteAdapter.decodeString("").intern(), values, where, null);
    }

    /**
     * Overwrites six columns of the row with the given id and returns the number of rows changed,
     * zero if that id is absent.
     */
    public int updateAlert(String days, String message, String fromNumber, String time, String date, String each, int id) {
        ContentValues values = new ContentValues();
        values.put(SQLiteAdapter.decodeString("").intern(), days);
        values.put(SQLiteAdapter.decodeString("").intern(), message);
        values.put(SQLiteAdapter.decodeString("").intern(), fromNumber);
        values.put(SQLiteAdapter.decodeString("").intern(), time);
        values.put(SQLiteAdapter.decodeString("").intern(), date);
        values.put(SQLiteAdapter.decodeString("").intern(), each);
        SQLiteDatabase database = this.database;
        String where = GradientKeyHelper.concat(SQLiteAdapter.decodeString("").intern(), id);
        return database.update(SQLiteAdapter.decodeString("").intern(), values, where, null);
    }

    /**
     * Writes the same six column keys as updateAlert for the row with the given id.
     */
    public int updateAlertFields(String days, String message, String fromNumber, String time, String date, String each, int id) {
        ContentValues values = new ContentValues();
        values.put(SQLiteAdapter.decodeString("").intern(), days);
        values.put(SQLiteAdapter.decodeString("").intern(), message);
        values.put(SQLiteAdapter.decodeString("").intern(), fromNumber);
        values.put(SQLiteAdapter.decodeString("").intern(), time);
        values.put(SQLiteAdapter.decodeString("").intern(), date);
        values.put(SQLiteAdapter.decodeString("").intern(), each);
        SQLiteDatabase database = this.database;
        String where = GradientKeyHelper.concat(SQLiteAdapter.decodeString("").intern(), id);
        return database.update(SQLiteAdapter.decodeString("").intern(), values, where, null);
    }

    // Updates the joined recipients and the other columns of one alert.
    public int updateAlertFromList(ArrayList recipients, String yyyymmdd, String hhmm, String collect, String collect2, String collect3, int ID_alert) {
        ContentValues values = new ContentValues();
        StringBuilder builder = new StringBuilder();
        Object[] items = recipients.toArray();
        for(Object item : items) {
            builder.append(item);
            builder.append(SQLiteAdapter.decodeString("").intern());
        }

        values.put(SQLiteAdapter.decodeString("").intern(), builder.toString());
        values.put(SQLiteAdapter.decodeString("").intern(), yyyymmdd);
        values.put(SQLiteAdapter.decodeString("").intern(), hhmm);
        values.put(SQLiteAdapter.decodeString("").intern(), collect);
        values.put(SQLiteAdapter.decodeString("").intern(), collect2);
        values.put(SQLiteAdapter.decodeString("").intern(), collect3);
        SQLiteDatabase database = this.database;
        String where = GradientKeyHelper.concat(SQLiteAdapter.decodeString("").intern(), ID_alert);
        return database.update(SQLiteAdapter.decodeString("").intern(), values, where, null);
    }

    public ArrayList<object_alert> getAlerts() {
        // Null arguments mean every column and every row, with no selection, grouping or order.
        Cursor cursor = this.database.query(SQLiteAdapter.decodeString("").intern(), null, null, null, null, null, null);
        ArrayList<object_alert> alerts = new ArrayList<>();
        cursor.moveToFirst();
        int i;
        // Column positions are fixed: 0 is the integer id and 1 to 6 are strings, so the table's
        // column order must match the object_alert constructor. With zero rows the loop does not
        // run and the list comes back empty.
        for(i = 0; i < cursor.getCount(); ++i) {
            object_alert alert = new object_alert(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
            alerts.add(alert);
            cursor.moveToNext();
        }

        cursor.close();
        return alerts;
    }

    /**
     * Each call creates a fresh helper and opens the database for writing, replacing any earlier
     * helper reference; returning this lets calls chain.
     */
    public SQLiteAdapter open() {
        this.helper = new SQLite(this.context);
        this.database = this.helper.getWritableDatabase();
        return this;
    }

    // Deletes every alert whose stored date and time lie after the current moment.
    public void removeAll() {
        ArrayList<Integer> ids = new ArrayList<>();
        SQLiteDatabase database = this.database;
        Cursor cursor = database.query(SQLiteAdapter.decodeString("").intern(), null, null, null, null, null, null);
        cursor.moveToFirst();
        GregorianCalendar now = new GregorianCalendar();
        int i;
        for(i = 0; i < cursor.getCount(); ++i) {
            // Positions 4 and 5 are read as the date and time; the date splits into year, month
            // and day and the time into hour and minute.
            String dateText = cursor.getString(4);
            String timeText = cursor.getString(5);
            String[] dateParts = dateText.split(SQLiteAdapter.decodeString("").intern());
            String[] timeParts = timeText.split(SQLiteAdapter.decodeString("").intern());
            // GregorianCalendar months are zero-based, so a stored month 3 becomes 2 for March. A
            // value with too few parts or a part that is not a number throws out of this method.
            GregorianCalendar scheduled = new GregorianCalendar(Integer.parseInt(dateParts[0].trim()), Integer.parseInt(dateParts[1].trim()) - 1, Integer.parseInt(dateParts[2].trim()), Integer.parseInt(timeParts[0].trim()), Integer.parseInt(timeParts[1].trim()));
            if(scheduled.after(now)) {
                ids.add(Integer.valueOf(cursor.getInt(0)));
            }

            // Stops once the cursor moves past the last row, alongside the count-based loop bound.
            if(!cursor.moveToNext()) {
                break;
            }
        }

        cursor.close();
        // Ids are collected first and deleted only after the cursor is closed, so no row is
        // removed while the cursor still walks the table.
        for(Integer id : ids) {
            this.delete(id);
        }
    }
}
